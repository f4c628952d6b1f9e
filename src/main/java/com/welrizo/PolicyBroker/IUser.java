/*
 * Declares a versioned user account with a settable name, UUID, flags and dashboard preference
 * string. Role membership is changed through addToRole and removeFromRole, tested with isMemberOf,
 * and listed through getRoles.
 */
package com.welrizo.PolicyBroker;

import java.util.UUID;

public interface IUser extends IVersionedObject
{
	public abstract String getName();

	public abstract void setName(String name);

	public abstract ICollection<IUserRole> getRoles();

	public abstract void addToRole(IUserRole role);

	public abstract void removeFromRole(IUserRole role);

	public abstract boolean isMemberOf(IUserRole role);

	public abstract UserFlagSet getFlags();

	public abstract void setFlags(UserFlagSet flags);

	public abstract java.util.UUID getUUID();

	public abstract void setUUID(java.util.UUID u);

	public abstract String getDashboardPref();

	public abstract void setDashboardPref(String prefs);
}
