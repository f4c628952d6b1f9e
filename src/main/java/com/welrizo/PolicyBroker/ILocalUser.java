package com.welrizo.PolicyBroker;

import com.welrizo.wfc.secure.Password;

/**
 * A user account that the datastore authenticates with its own password. A special user (one the
 * product ships) cannot be deleted.
 */
public interface ILocalUser extends IUser
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ILocalUser.class);

	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	/**
	 * Check this before calling delete(), which a special user never allows.
	 */
	public abstract boolean isSpecial();

	public abstract void setPassword(Password pwd);
}
