package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A client identified by a directory account (a user, a group or an organizational unit).
 */
public interface IDirectoryObject extends IClient
{
	/**
	 * Each account kind has a fixed int value, 0 to 2, returned by intValue.
	 */
	public static enum Account implements IIntValued
	{
		User ( 0 ),
		Group ( 1 ),
		OrganizationalUnit ( 2 );

		@Override
		public int intValue()
		{
			return m_Value;
		}

		private Account(int val)
		{
			m_Value = val;
		}

		private final int m_Value;
	}

	/**
	 * Type id of directory objects; every ID below carries it.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IDirectoryObject.class);

	Account getAccount();

	/**
	 * Gets the identifier of the account in the directory
	 */
	String getIdentifier();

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
