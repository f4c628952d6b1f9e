/*
 * Specializes the generic disposition set for categories: keys are categories and values are
 * category dispositions, and SetImpl does all the loading, saving and lookup.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryDisposition;
import com.welrizo.PolicyBroker.WSE.ICategorySet;

/**
 * A category set of a role.
 */
public final class CategorySetImpl extends SetImpl<ICategorySet.ID, ICategory, ICategoryDisposition> implements ICategorySet
{
	public CategorySetImpl(ViewImpl view, ICategorySet.ID id)
	{
		super(view, id, ICategory.class, ICategoryDisposition.class);
	}

	/**
	 * Builds a new set owned by owner_id; creation_data goes up to NamedObjectImpl, which reads
	 * the name from it.
	 */
	public CategorySetImpl(ViewImpl view, ICategorySet.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, ICategory.class, ICategoryDisposition.class);
	}
}
