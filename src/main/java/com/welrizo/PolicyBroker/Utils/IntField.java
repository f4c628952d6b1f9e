/*
 * reset() loads the bag's Integer as an unchanged value, null when the key is missing; writing
 * stores the Integer as it is.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * An int field.
 */
public final class IntField extends SimpleField<Integer>
{
	public IntField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public IntField(Integer value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		reset(BagReader.Read(bag, name, Integer.class));
	}
}
