/*
 * A client whose IP range and name can be read and changed, and whose ID carries this interface's
 * TypeMap type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A client identified by an IP range.
 */
public interface INetwork extends IClient
{
	public static final short TypeValue = TypeMap.getTypeIdOf(INetwork.class);

	IPRange getRange();

	void setRange(IPRange range);

	String getName();

	void setName(String name);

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
