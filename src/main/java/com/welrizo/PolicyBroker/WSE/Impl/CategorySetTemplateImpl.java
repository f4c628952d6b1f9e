/*
 * Specializes the generic set template for categories. It passes the category and category
 * disposition interfaces so that SetTemplateImpl can resolve and type its keys and values, and it
 * keeps no state of its own.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryDisposition;
import com.welrizo.PolicyBroker.WSE.ICategorySetTemplate;

/**
 * The category set template of a role, created with it.
 */
public final class CategorySetTemplateImpl extends SetTemplateImpl<ICategorySetTemplate.ID, ICategory, ICategoryDisposition>
	implements ICategorySetTemplate
{
	public CategorySetTemplateImpl(ViewImpl view, ICategorySetTemplate.ID id)
	{
		super(view, id, ICategory.class, ICategoryDisposition.class);
	}

	/**
	 * Builds a new template owned by owner_id, with its initial data taken from creation_data.
	 */
	public CategorySetTemplateImpl(ViewImpl view, ICategorySetTemplate.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, ICategory.class, ICategoryDisposition.class);
	}
}
