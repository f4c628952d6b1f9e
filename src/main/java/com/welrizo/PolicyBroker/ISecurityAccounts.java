package com.welrizo.PolicyBroker;

import com.welrizo.wfc.secure.Password;

/**
 * The user accounts and user roles, owned by the global context. Each add method creates the new
 * object in the view, owned by the security accounts.
 */
public interface ISecurityAccounts extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ISecurityAccounts.class);

	public static class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	/**
	 * These are read-only views; users and roles are added only through the add methods.
	 */
	public abstract ICollection<ILocalUser> getLocalUsers();

	/**
	 * A refused add throws InvalidOperation, which callers must handle.
	 */
	public abstract ILocalUser addLocalUser(String name, Password password) throws InvalidOperation;

	public abstract ICollection<IRemoteUser> getRemoteUsers();

	public abstract IRemoteUser addRemoteUser(String name) throws InvalidOperation;

	public abstract ICollection<IUserRole> getUserRoles();

	public abstract IUserRole addUserRole(String name) throws InvalidOperation;
}
