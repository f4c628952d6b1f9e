package com.welrizo.PolicyBroker;

/**
 * A user account of a directory, which authenticates it.
 */
public interface IRemoteUser extends IUser
{
	public static final short TypeValue = TypeMap.getTypeIdOf(IRemoteUser.class);

	/**
	 * Wraps a value with the remote user's registered type id.
	 */
	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}
}
