/*
 * Stores a UUID as its text form: reset() parses the bag's String back, null when missing.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;

import java.util.UUID;

/**
 * A UUID field, stored as its text form.
 */
public final class UUIDField extends SimpleField<UUID>
{
	public UUIDField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public UUIDField(UUID value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		String text = BagReader.Read(bag, name, String.class);
		// UUID.fromString throws IllegalArgumentException on text that is not a UUID.
		reset(text == null ? null : UUID.fromString(text));
	}

	@Override
	protected Object toStored(UUID value)
	{
		return value.toString();
	}
}
