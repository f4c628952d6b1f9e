/*
 * Gives read and write access to the criterion's Blob data, and an ID tagged with this interface's
 * TypeMap type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A detection criterion of a protocol, kept as its text.
 */
public interface IProtocolCriterion extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocolCriterion.class);

	Blob getData();

	void setData(Blob data);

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
