/*
 * A named, owned object with no fields of its own; the first constructor wraps a stored policy,
 * the second makes a new one.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IPolicy;

/**
 * A filtering policy of a role.
 */
public final class PolicyImpl extends NamedObjectImpl<IPolicy.ID> implements IPolicy
{
	public PolicyImpl(ViewImpl view, IPolicy.ID id)
	{
		super(view, id);
	}

	public PolicyImpl(ViewImpl view, IPolicy.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
	}
}
