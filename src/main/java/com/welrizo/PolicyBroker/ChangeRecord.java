package com.welrizo.PolicyBroker;

/**
 * Tells a subscriber that an object changed in a newer revision.
 */
public interface ChangeRecord
{
	/**
	 * Carries both type and value, so ids of different types never compare equal.
	 */
	public abstract IVersionedObject.ID getID();

	public abstract int getViewID();
}
