/*
 * A disposition set keyed by category, with an ID tagged by the type id that TypeMap registers for
 * this interface.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A set of category dispositions of a role.
 */
public interface ICategorySet extends ISet<ICategory, ICategoryDisposition>
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ICategorySet.class);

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
