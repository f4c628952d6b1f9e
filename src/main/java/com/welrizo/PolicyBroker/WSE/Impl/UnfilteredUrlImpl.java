/*
 * Binds a role's unfiltered URL to one category. Both constructors pass BoundObjectImpl the bag
 * name "CategoryID" and the category type value, so the bound id is stored and resolved as a
 * category. getCategory returns that bound object.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IUnfilteredUrl;

/**
 * A URL of a role that is not filtered.
 */
public final class UnfilteredUrlImpl extends BoundObjectImpl<IUnfilteredUrl.ID> implements IUnfilteredUrl
{
	public UnfilteredUrlImpl(ViewImpl view, IUnfilteredUrl.ID id)
	{
		super(view, id, "CategoryID", ICategory.TypeValue);
	}

	/**
	 * Creating a new one can fail with CheckoutFailure, which the base constructor raises.
	 */
	public UnfilteredUrlImpl(ViewImpl view, IUnfilteredUrl.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id, creation_data, "CategoryID", ICategory.TypeValue);
	}

	public ICategory getCategory()
	{
		return getBound();
	}
}
