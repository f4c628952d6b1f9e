/*
 * A named object that the filtering engine also knows by an external id, with an ID tagged by this
 * interface's TypeMap type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A group of protocols of a role.
 */
public interface IProtocolGroup extends INamedObject, IExternallyBound, IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocolGroup.class);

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
