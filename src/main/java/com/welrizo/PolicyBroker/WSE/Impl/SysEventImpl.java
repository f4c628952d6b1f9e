package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ISysEvent;

/**
 * A system event of the system alerts.
 */
public final class SysEventImpl extends OwnedObjectImpl<ISysEvent.ID> implements ISysEvent
{
	/**
	 * As for SysAlertsImpl, only the loading constructor is given.
	 */
	public SysEventImpl(ViewImpl view, ISysEvent.ID id)
	{
		super(view, id);
	}
}
