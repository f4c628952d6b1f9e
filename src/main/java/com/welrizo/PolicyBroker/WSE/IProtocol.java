package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A protocol of a role, in a protocol group, with its detection criteria.
 */
public interface IProtocol extends INamedObject, IExternallyBound, IVersionedObject
{
	/**
	 * Type id of protocols; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocol.class);

	/**
	 * Gets the protocol group of this protocol, or null
	 */
	IProtocolGroup getGroup();

	/**
	 * The detection criteria of this protocol.
	 */
	ICollection<IProtocolCriterion> getCriteria();

	/**
	 * Adds a criterion holding data; fails with InvalidOperation when refused.
	 */
	IProtocolCriterion addCriterion(Blob data) throws InvalidOperation;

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
