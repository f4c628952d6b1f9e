/*
 * Groups the local users, remote users and roles under the global context. Each getter builds a
 * collection from the view's objects of that type whose owner is this object. Each add method
 * creates the object in the view with this object's id as owner, then records it in the matching
 * collection field. The only value read from this object's bag is its owner id.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IGlobalContext;
import com.welrizo.PolicyBroker.ILocalUser;
import com.welrizo.PolicyBroker.IRemoteUser;
import com.welrizo.PolicyBroker.ISecurityAccounts;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.VersionedObjectExternalCollectionField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;

/**
 * The user accounts and roles; the datastore creates it under the global context. Its users and
 * roles are the objects of their types that it owns.
 */
public final class SecurityAccountsImpl extends VersionedObjectBase<ISecurityAccounts.ID> implements ISecurityAccounts
{
	/**
	 * Filled only by loadFrom, since this class has only the constructor for a stored object;
	 * getOwner resolves it through the view on each call.
	 */
	private IGlobalContext.ID m_OwnerID;
	/**
	 * Each field gets its members from the view through the owner selector, so the users and roles
	 * are not read from this object's bag.
	 */
	private final VersionedObjectExternalCollectionField<ILocalUser, LocalUserImpl> m_LocalUsers =
		new VersionedObjectExternalCollectionField<ILocalUser, LocalUserImpl>();
	private final VersionedObjectExternalCollectionField<IRemoteUser, RemoteUserImpl> m_RemoteUsers =
		new VersionedObjectExternalCollectionField<IRemoteUser, RemoteUserImpl>();
	private final VersionedObjectExternalCollectionField<IUserRole, UserRoleImpl> m_UserRoles =
		new VersionedObjectExternalCollectionField<IUserRole, UserRoleImpl>();

	public SecurityAccountsImpl(ViewImpl view, ISecurityAccounts.ID id)
	{
		super(view, id, InitialType.Existing);
	}

	public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}

	public ICollection<ILocalUser> getLocalUsers()
	{
		ensureReadable();
		return m_LocalUsers.getClientInterface(getView(), ILocalUser.class, VersionedObjectSelectors.getOwnerSelector(getID()));
	}

	public ILocalUser addLocalUser(String name, Password password) throws InvalidOperation
	{
		ensureReadable();
		// The view reserves the new id in its changelist and builds the user from the creation
		// data. An InvalidOperation raised there passes on to the caller before anything is added
		// to the collection.
		LocalUserImpl ret = (LocalUserImpl) getView().createObject(ILocalUser.class, getID(),
		                                                           new LocalUserImpl.CreationData(name, password));
		m_LocalUsers.add(ret);
		return ret;
	}

	public ICollection<IRemoteUser> getRemoteUsers()
	{
		ensureReadable();
		return m_RemoteUsers.getClientInterface(getView(), IRemoteUser.class, VersionedObjectSelectors.getOwnerSelector(getID()));
	}

	public IRemoteUser addRemoteUser(String name) throws InvalidOperation
	{
		ensureReadable();
		// Follows the same path as addLocalUser, but the creation data holds only a name.
		RemoteUserImpl ret = (RemoteUserImpl) getView().createObject(IRemoteUser.class, getID(),
		                                                             new RemoteUserImpl.CreationData(name));
		m_RemoteUsers.add(ret);
		return ret;
	}

	public ICollection<IUserRole> getUserRoles()
	{
		ensureReadable();
		return m_UserRoles.getClientInterface(getView(), IUserRole.class, VersionedObjectSelectors.getOwnerSelector(getID()));
	}

	public IUserRole addUserRole(String name) throws InvalidOperation
	{
		ensureReadable();
		// Follows the same path as addLocalUser, with the role's CreationData holding only the
		// name.
		UserRoleImpl ret = (UserRoleImpl) getView().createObject(IUserRole.class, getID(), new UserRoleImpl.CreationData(name));
		m_UserRoles.add(ret);
		return ret;
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		// The datastore stores the owner as a plain integer, so it is wrapped in the global
		// context's ID class here.
		m_OwnerID = new IGlobalContext.ID(BagReader.Read(bag, "OwnerID", Integer.class));
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		// getFields passes only fields whose type is a FieldBase, so this cast holds.
		return (FieldBase) fld.get(this);
	}
}
