/*
 * An owned object with no fields of its own; its single constructor marks it as existing, so it
 * cannot be created new through this class.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IPolicyPeriod;

/**
 * A period of a policy.
 */
public final class PolicyPeriodImpl extends OwnedObjectImpl<IPolicyPeriod.ID> implements IPolicyPeriod
{
	public PolicyPeriodImpl(ViewImpl view, IPolicyPeriod.ID id)
	{
		super(view, id);
	}
}
