/*
 * Declares only a typed ID, which carries the type id that TypeMap registers for this interface.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A period of a policy.
 */
public interface IPolicyPeriod extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IPolicyPeriod.class);

	ID getID();

	public static final class ID extends IVersionedObject.ID
	{
		public ID(int val)
		{
			// Pairs the given value with this interface's TypeValue.
			super(TypeValue, val);
		}
	}
}
