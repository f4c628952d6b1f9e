/*
 * A category-bound versioned object whose ID is tagged with this interface's TypeMap type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A notification of a role on a category.
 */
public interface ICategoryNotification extends ICategoryBound, IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ICategoryNotification.class);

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
