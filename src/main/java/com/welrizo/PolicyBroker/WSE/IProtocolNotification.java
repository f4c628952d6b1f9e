package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A notification of a role on a protocol.
 */
public interface IProtocolNotification extends IVersionedObject
{
	/**
	 * Type id of protocol notifications; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocolNotification.class);

	/**
	 * Gets the protocol this notification is on
	 */
	IProtocol getProtocol();

	ID getID();

	/**
	 * The number val is an id within this type.
	 */
	public static final class ID extends IVersionedObject.ID
	{
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}
}
