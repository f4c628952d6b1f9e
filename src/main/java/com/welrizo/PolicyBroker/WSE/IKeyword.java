package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A keyword of a role, bound to the category it leads to.
 */
public interface IKeyword extends ICategoryBound, IVersionedObject
{
	/**
	 * Type id of keywords; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IKeyword.class);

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
