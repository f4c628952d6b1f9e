/*
 * Stores an enum field as its constant's int value; reset() maps the stored int back by scanning
 * the given constants.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.ProgrammerError;

/**
 * An enum field, stored as the constant's int value.
 */
public final class EnumField<E extends Enum<E> & IIntValued> extends SimpleField<E>
{
	public EnumField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public EnumField(E value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name, E[] values)
	{
		Integer stored = BagReader.Read(bag, name, Integer.class);
		E found = null;
		if (stored != null)
		{
			// Example: a stored 2 picks the constant whose intValue() is 2; if two constants share
			// it the last one wins, no match throws, and a missing key sets null.
			for (E e : values)
				if (e.intValue() == stored)
					found = e;
			if (found == null)
				throw new ProgrammerError("bad value " + stored + " for " + name);
		}
		reset(found);
	}

	@Override
	protected Object toStored(E value)
	{
		return value.intValue();
	}
}
