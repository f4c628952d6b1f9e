package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A file type of a role, known to the filtering engine by its external id.
 */
public interface IFileType extends INamedObject, IExternallyBound, IVersionedObject
{
	/**
	 * Type id of file types; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IFileType.class);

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
