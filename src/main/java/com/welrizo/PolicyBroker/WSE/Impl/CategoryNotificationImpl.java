/*
 * A bound object whose bound is a category. It passes the key "CategoryID" and ICategory.TypeValue
 * to BoundObjectImpl, so the category ID is stored under that key and read back as a category ID.
 * Creating one adds a reference to the category.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.ICategoryNotification;

/**
 * A notification of a role on a category.
 */
public final class CategoryNotificationImpl extends BoundObjectImpl<ICategoryNotification.ID> implements ICategoryNotification
{
	public CategoryNotificationImpl(ViewImpl view, ICategoryNotification.ID id)
	{
		super(view, id, "CategoryID", ICategory.TypeValue);
	}

	public CategoryNotificationImpl(ViewImpl view, ICategoryNotification.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		// Via the base constructor, this adds a reference to the category, and it can throw
		// CheckoutFailure.
		super(view, id, owner_id, creation_data, "CategoryID", ICategory.TypeValue);
	}

	public ICategory getCategory()
	{
		// The generic result of getBound is inferred as ICategory from the return type.
		return getBound();
	}
}
