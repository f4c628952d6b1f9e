/*
 * A bound object whose target is a category. BoundObjectImpl keeps the category's id under the bag
 * key CategoryID, typed by ICategory.TypeValue, and getCategory returns the resolved category.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IKeyword;

/**
 * A keyword of a role, leading to its category.
 */
public final class KeywordImpl extends BoundObjectImpl<IKeyword.ID> implements IKeyword
{
	public KeywordImpl(ViewImpl view, IKeyword.ID id)
	{
		super(view, id, "CategoryID", ICategory.TypeValue);
	}

	/**
	 * creation_data goes unchanged to BoundObjectImpl, whose constructor can throw
	 * CheckoutFailure.
	 */
	public KeywordImpl(ViewImpl view, IKeyword.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id, creation_data, "CategoryID", ICategory.TypeValue);
	}

	public ICategory getCategory()
	{
		return getBound();
	}
}
