/*
 * A named, owned object with no fields of its own; the first constructor wraps a stored risk
 * class, the second makes a new one.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IRiskClass;

/**
 * A risk class of a role.
 */
public final class RiskClassImpl extends NamedObjectImpl<IRiskClass.ID> implements IRiskClass
{
	public RiskClassImpl(ViewImpl view, IRiskClass.ID id)
	{
		super(view, id);
	}

	public RiskClassImpl(ViewImpl view, IRiskClass.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
	}
}
