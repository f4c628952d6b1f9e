/*
 * A disposition set keyed by protocol, with an ID tagged by the type id that TypeMap registers for
 * this interface.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A set of protocol dispositions of a role.
 */
public interface IProtocolSet extends ISet<IProtocol, IProtocolDisposition>
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocolSet.class);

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
