/*
 * A named, owned object with no fields beyond name, description and external id; the first
 * constructor wraps a stored object, the second makes a new one.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IFileType;

/**
 * A file type of a role.
 */
public final class FileTypeImpl extends NamedObjectImpl<IFileType.ID> implements IFileType
{
	public FileTypeImpl(ViewImpl view, IFileType.ID id)
	{
		super(view, id);
	}

	public FileTypeImpl(ViewImpl view, IFileType.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
	}
}
