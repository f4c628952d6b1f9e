/*
 * An owned object with no fields of its own, holding only its owner's id.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IRoleLock;

/**
 * The lock of a role, created with it.
 */
public final class RoleLockImpl extends OwnedObjectImpl<IRoleLock.ID> implements IRoleLock
{
	public RoleLockImpl(ViewImpl view, IRoleLock.ID id)
	{
		super(view, id);
	}

	/**
	 * creation_data is ignored, since the lock has no fields to set.
	 */
	public RoleLockImpl(ViewImpl view, IRoleLock.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id);
	}
}
