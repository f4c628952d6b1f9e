package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A filtering policy of a role; client rules apply it.
 */
public interface IPolicy extends INamedObject, IVersionedObject
{
	/**
	 * Type id of policies; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IPolicy.class);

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
