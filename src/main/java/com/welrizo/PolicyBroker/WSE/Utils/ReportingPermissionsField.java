/*
 * Maps a role's ReportingPermissions to and from one Integer bag entry: reset turns the stored
 * mask into a PermissionType bit set, and toStored turns a value back into the same integer for
 * storing.
 */
package com.welrizo.PolicyBroker.WSE.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.SimpleField;
import com.welrizo.PolicyBroker.WSE.ReportingPermissions;

/**
 * A role's reporting permissions, stored as the bit mask of the permissions.
 */
public final class ReportingPermissionsField extends SimpleField<ReportingPermissions>
{
	public ReportingPermissionsField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public ReportingPermissionsField(ReportingPermissions value, UndoStack undo_stack)
	{
		super(value, undo_stack);
	}

	public void reset(PropertyBag bag, String name)
	{
		// A missing entry resets the field to null, not to an empty permission set.
		Integer stored = BagReader.Read(bag, name, Integer.class);
		reset(stored == null ? null : new ReportingPermissions(
			IBitSet.Factory.valueOf(ReportingPermissions.PermissionType.class, stored)));
	}

	@Override
	protected Object toStored(ReportingPermissions value)
	{
		return IBitSet.Factory.intValue(value.getPermissions());
	}
}
