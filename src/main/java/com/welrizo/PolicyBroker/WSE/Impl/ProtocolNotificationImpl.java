/*
 * A bound object whose target is a protocol. BoundObjectImpl keeps the protocol's id under the bag
 * key ProtocolID, typed by IProtocol.TypeValue, and getProtocol returns the resolved protocol.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolNotification;

/**
 * A notification of a role on a protocol.
 */
public final class ProtocolNotificationImpl extends BoundObjectImpl<IProtocolNotification.ID> implements IProtocolNotification
{
	public ProtocolNotificationImpl(ViewImpl view, IProtocolNotification.ID id)
	{
		super(view, id, "ProtocolID", IProtocol.TypeValue);
	}

	/**
	 * creation_data goes unchanged to BoundObjectImpl, whose constructor can throw
	 * CheckoutFailure.
	 */
	public ProtocolNotificationImpl(ViewImpl view, IProtocolNotification.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id, creation_data, "ProtocolID", IProtocol.TypeValue);
	}

	public IProtocol getProtocol()
	{
		return getBound();
	}
}
