package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A risk class of a role; categories are assigned to it (ICatToRC).
 */
public interface IRiskClass extends INamedObject, IExternallyBound, IVersionedObject
{
	/**
	 * Type id of risk classes; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IRiskClass.class);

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
