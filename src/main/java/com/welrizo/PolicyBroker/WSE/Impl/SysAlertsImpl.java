package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ISysAlerts;

/**
 * The system alert settings of web filtering; the datastore holds the one object.
 */
public final class SysAlertsImpl extends OwnedObjectImpl<ISysAlerts.ID> implements ISysAlerts
{
	/**
	 * Only a loading constructor exists; nothing here creates the object with an owner.
	 */
	public SysAlertsImpl(ViewImpl view, ISysAlerts.ID id)
	{
		super(view, id);
	}
}
