/*
 * Stores a UserFlagSet as its int mask: reset() wraps the bag's Integer in a new set, null when
 * missing, and toStored writes intValue() back.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.UserFlagSet;

/**
 * A user's flags, stored as their int mask.
 */
public final class UserFlagSetField extends SimpleField<UserFlagSet>
{
	public UserFlagSetField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public UserFlagSetField(UserFlagSet value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		Integer mask = BagReader.Read(bag, name, Integer.class);
		// A stored 0 gives a set with mask 0, not null; only a missing key gives null.
		reset(mask == null ? null : new UserFlagSet(mask));
	}

	@Override
	protected Object toStored(UserFlagSet value)
	{
		return value.intValue();
	}
}
