/*
 * Specializes the disposition for protocols. The action comes from IProtocolDisposition.Action,
 * and the boolean option is stored under the bag key Logged and exposed as isLogged and setLogged.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IProtocolDisposition;

/**
 * A protocol disposition of a role.
 */
public final class ProtocolDispositionImpl extends DispositionImpl<IProtocolDisposition.ID, IProtocolDisposition.Action>
	implements IProtocolDisposition
{
	public ProtocolDispositionImpl(ViewImpl view, IProtocolDisposition.ID id)
	{
		super(view, id, Action.values(), "Logged");
	}

	public ProtocolDispositionImpl(ViewImpl view, IProtocolDisposition.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, Action.values(), "Logged");
	}

	public boolean isLogged()
	{
		return getOption();
	}

	public void setLogged(boolean value)
	{
		setOption(value);
	}
}
