/*
 * A named, owned object with no fields of its own; the first constructor wraps a stored group, the
 * second makes a new one.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IProtocolGroup;

/**
 * A protocol group of a role.
 */
public final class ProtocolGroupImpl extends NamedObjectImpl<IProtocolGroup.ID> implements IProtocolGroup
{
	public ProtocolGroupImpl(ViewImpl view, IProtocolGroup.ID id)
	{
		super(view, id);
	}

	public ProtocolGroupImpl(ViewImpl view, IProtocolGroup.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
	}
}
