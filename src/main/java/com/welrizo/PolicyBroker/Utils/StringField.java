/*
 * reset() loads the bag's String as an unchanged value, null when the key is missing; writing
 * stores the String as it is.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

/**
 * A text field.
 */
public final class StringField extends SimpleField<String>
{
	public StringField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public StringField(String value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		reset(BagReader.Read(bag, name, String.class));
	}
}
