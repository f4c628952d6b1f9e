/*
 * reset() loads the bag's Boolean as an unchanged value, null when the key is missing; the value
 * is written to the bag as it is.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * A boolean field.
 */
public final class BoolField extends SimpleField<Boolean>
{
	public BoolField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public BoolField(Boolean value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		reset(BagReader.Read(bag, name, Boolean.class));
	}
}
