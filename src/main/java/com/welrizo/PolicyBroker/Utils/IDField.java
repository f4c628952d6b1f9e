package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A reference to another object, stored as its int id; the type rebuilds the ID on load.
 */
public final class IDField<T extends IPersistentObject.ID> extends SimpleField<T>
{
	public IDField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public IDField(T value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	@SuppressWarnings("unchecked")
	public void reset(PropertyBag bag, String name, short type_value)
	{
		// Only the int id is stored. type_value picks the creator that rebuilds the ID, and an
		// unregistered one throws ProgrammerError.
		Integer stored = BagReader.Read(bag, name, Integer.class);
		reset(stored == null ? null : (T) TypeMap.createIDFor(type_value, stored));
	}

	@Override
	protected Object toStored(T value)
	{
		// The type is not stored, so every reader must pass the right type_value.
		return value.getValue();
	}
}
