package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A URL of a role that is not filtered, bound to its category.
 */
public interface IUnfilteredUrl extends ICategoryBound, IVersionedObject
{
	/**
	 * Type id of unfiltered URLs; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IUnfilteredUrl.class);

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
