/*
 * Stores a LocString as its single text: reset() wraps the bag's String, null when missing, and
 * toStored writes it back through toString().
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.LocString;

/**
 * A text shown to users, stored as its text.
 */
public final class LocStringField extends SimpleField<LocString>
{
	public LocStringField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public LocStringField(LocString value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		String text = BagReader.Read(bag, name, String.class);
		reset(text == null ? null : new LocString(text));
	}

	@Override
	protected Object toStored(LocString value)
	{
		// LocString keeps one text for every language, so nothing is lost by storing only this
		// text.
		return value.toString();
	}
}
