/*
 * A bound object whose target is a category. BoundObjectImpl keeps the category's id under the bag
 * key CategoryID, typed by ICategory.TypeValue, and getCategory returns the resolved category.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IRecategorizedUrl;

/**
 * A URL of a role filtered as its category.
 */
public final class RecategorizedUrlImpl extends BoundObjectImpl<IRecategorizedUrl.ID> implements IRecategorizedUrl
{
	public RecategorizedUrlImpl(ViewImpl view, IRecategorizedUrl.ID id)
	{
		super(view, id, "CategoryID", ICategory.TypeValue);
	}

	/**
	 * creation_data goes unchanged to BoundObjectImpl, whose constructor can throw
	 * CheckoutFailure.
	 */
	public RecategorizedUrlImpl(ViewImpl view, IRecategorizedUrl.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id, creation_data, "CategoryID", ICategory.TypeValue);
	}

	public ICategory getCategory()
	{
		return getBound();
	}
}
