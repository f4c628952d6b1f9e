/*
 * Specializes the generic disposition set for protocols: keys are protocols and values are
 * protocol dispositions, and SetImpl does all the loading, saving and lookup.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolDisposition;
import com.welrizo.PolicyBroker.WSE.IProtocolSet;

/**
 * A protocol set of a role.
 */
public final class ProtocolSetImpl extends SetImpl<IProtocolSet.ID, IProtocol, IProtocolDisposition> implements IProtocolSet
{
	public ProtocolSetImpl(ViewImpl view, IProtocolSet.ID id)
	{
		super(view, id, IProtocol.class, IProtocolDisposition.class);
	}

	/**
	 * Builds a new set owned by owner_id; creation_data goes up to NamedObjectImpl, which reads
	 * the name from it.
	 */
	public ProtocolSetImpl(ViewImpl view, IProtocolSet.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, IProtocol.class, IProtocolDisposition.class);
	}
}
