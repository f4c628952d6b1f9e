/*
 * Specializes the generic set template for protocols. It passes the protocol and protocol
 * disposition interfaces so that SetTemplateImpl can resolve and type its keys and values, and it
 * keeps no state of its own.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolDisposition;
import com.welrizo.PolicyBroker.WSE.IProtocolSetTemplate;

/**
 * The protocol set template of a role, created with it.
 */
public final class ProtocolSetTemplateImpl extends SetTemplateImpl<IProtocolSetTemplate.ID, IProtocol, IProtocolDisposition>
	implements IProtocolSetTemplate
{
	public ProtocolSetTemplateImpl(ViewImpl view, IProtocolSetTemplate.ID id)
	{
		super(view, id, IProtocol.class, IProtocolDisposition.class);
	}

	/**
	 * Builds a new template owned by owner_id, with its initial data taken from creation_data.
	 */
	public ProtocolSetTemplateImpl(ViewImpl view, IProtocolSetTemplate.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data, IProtocol.class, IProtocolDisposition.class);
	}
}
