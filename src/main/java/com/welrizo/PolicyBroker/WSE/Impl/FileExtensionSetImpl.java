/*
 * A bound object whose target is a file type. BoundObjectImpl keeps the file type's id under the
 * bag key FileTypeID, typed by IFileType.TypeValue, and getFileType returns the resolved object.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IFileType;
import com.welrizo.PolicyBroker.WSE.IFileExtensionSet;

/**
 * The file extensions of a file type, in a role.
 */
public final class FileExtensionSetImpl extends BoundObjectImpl<IFileExtensionSet.ID> implements IFileExtensionSet
{
	public FileExtensionSetImpl(ViewImpl view, IFileExtensionSet.ID id)
	{
		super(view, id, "FileTypeID", IFileType.TypeValue);
	}

	/**
	 * creation_data goes unchanged to BoundObjectImpl, whose constructor can throw
	 * CheckoutFailure.
	 */
	public FileExtensionSetImpl(ViewImpl view, IFileExtensionSet.ID id, IPersistentObject.ID owner_id, Object creation_data)
		throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id, creation_data, "FileTypeID", IFileType.TypeValue);
	}

	public IFileType getFileType()
	{
		return getBound();
	}
}
