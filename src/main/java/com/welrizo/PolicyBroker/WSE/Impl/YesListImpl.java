/*
 * Adds nothing to NamedObjectImpl. The short constructor takes only view and id, and the long one
 * also passes the owner and creation data through unchanged.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IYesList;

/**
 * A yes list of a role.
 */
public final class YesListImpl extends NamedObjectImpl<IYesList.ID> implements IYesList
{
	public YesListImpl(ViewImpl view, IYesList.ID id)
	{
		super(view, id);
	}

	public YesListImpl(ViewImpl view, IYesList.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
	}
}
