package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * The category dispositions that a role hands down to its sub-roles; a locked one can't be
 * overridden below.
 */
public interface ICategorySetTemplate extends INamedObject, IVersionedObject
{
	/**
	 * Type id of category set templates; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(ICategorySetTemplate.class);

	/**
	 * Sets the disposition of a category (null removes it); a locked one is kept in sub-roles
	 */
	void setDisposition(ICategory cat, ICategoryDisposition disp, boolean locked) throws InvalidOperation;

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
