/*
 * Represents a user role with a name and the id of the security accounts that own it. A stored
 * role comes from the two-argument constructor followed by loadFrom. A new role comes from the
 * four-argument constructor with its CreationData. The name field records changes on the view's
 * undo stack, and saveTo writes only the name.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.ISecurityAccounts;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;

import java.lang.reflect.Field;

/**
 * A user role, owned by the security accounts; users keep the ids of their roles.
 */
public final class UserRoleImpl extends VersionedObjectBase<IUserRole.ID> implements IUserRole
{
	/**
	 * Reaches the four-argument constructor through createObject and the factory, which read Name
	 * from it.
	 */
	static final class CreationData extends VersionedObjectCreationData
	{
		final String Name;

		CreationData(String name)
		{
			Name = name;
		}
	}

	/**
	 * Set by the new-object constructor or by loadFrom. saveTo does not write it, because
	 * createObject already sends the owner value to the datastore in checkOutForAdd.
	 */
	private ISecurityAccounts.ID m_OwnerID;
	private final StringField m_Name;

	public UserRoleImpl(ViewImpl view, IUserRole.ID id)
	{
		super(view, id, InitialType.Existing);
		// The name is filled by loadFrom, which the view calls right after this constructor.
		m_Name = new StringField(view.getUndoStack());
	}

	public UserRoleImpl(ViewImpl view, IUserRole.ID id, IPersistentObject.ID owner_id, Object data)
	{
		super(view, id, InitialType.New);
		// The factory passes on the owner given to createObject, and the cast expects a security
		// accounts id.
		m_OwnerID = (ISecurityAccounts.ID) owner_id;
		m_Name = new StringField(((CreationData) data).Name, view.getUndoStack());
	}

	public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}

	public String getName()
	{
		ensureReadable();
		return m_Name.getValue();
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		m_OwnerID = new ISecurityAccounts.ID(BagReader.Read(bag, "OwnerID", Integer.class));
		m_Name.reset(bag, "Name");
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		m_Name.writeToBag(bag, "Name");
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		// getFields passes only fields whose type is a FieldBase, so this cast holds.
		return (FieldBase) fld.get(this);
	}
}
