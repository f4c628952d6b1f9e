package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * The file extensions of a file type, in a role.
 */
public interface IFileExtensionSet extends IVersionedObject
{
	/**
	 * Type id of file extension sets; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IFileExtensionSet.class);

	/**
	 * Gets the file type of this set
	 */
	IFileType getFileType();

	ID getID();

	/**
	 * The number val is an id within this type.
	 */
	public static final class ID extends IVersionedObject.ID
	{
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}
}
