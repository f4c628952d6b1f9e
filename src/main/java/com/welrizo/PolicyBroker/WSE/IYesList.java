/*
 * A named versioned object whose ID is tagged with the type id that TypeMap registers for this
 * interface.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A yes list of a role.
 */
public interface IYesList extends INamedObject, IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IYesList.class);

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
