/*
 * Implements a remote user as a versioned object inside a view. It holds a name, role memberships,
 * a flag set, a UUID, a dashboard preference and the ID of its owning security-accounts object.
 * Each value except the owner ID sits in a field wrapper bound to the view's undo stack. Every
 * getter calls ensureReadable before touching state, and every setter or role change calls
 * ensureWritable first. loadFrom fills the wrappers from a property bag, and saveTo writes them
 * back under the same key names.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IRemoteUser;
import com.welrizo.PolicyBroker.ISecurityAccounts;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.UserFlagSet;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.Utils.UUIDField;
import com.welrizo.PolicyBroker.Utils.UserFlagSetField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectInternalCollectionField;

import java.lang.reflect.Field;
import java.util.UUID;

public class RemoteUserImpl extends VersionedObjectBase<IRemoteUser.ID>
    implements IRemoteUser
{
/**
 * Carries the initial name into the new-object constructor through its untyped data parameter.
 */
static final class CreationData extends VersionedObjectCreationData
{
    final String Name;

    CreationData (String name)
    {
        Name = name;
    }
}

public RemoteUserImpl (
    ViewImpl view, 
    IRemoteUser.ID id)
{
    // Builds the wrappers without values; an existing object gets its values later, when loadFrom
    // reads a bag.
    super(view, id, VersionedObjectBase.InitialType.Existing);

    m_Name= new StringField(view.getUndoStack());
    m_Roles =  new VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl>
        (IUserRole.class, view.getUndoStack());
    m_Flags = new UserFlagSetField(view.getUndoStack());
    m_UUID = new UUIDField(view.getUndoStack());
    m_DashboardPref = new StringField(view.getUndoStack());
}

public RemoteUserImpl (
    ViewImpl view, 
    IRemoteUser.ID id, 
    IPersistentObject.ID owner_id, 
    Object data)
{
    super(view, id, VersionedObjectBase.InitialType.New);

    // The data must be a CreationData and owner_id an ISecurityAccounts.ID; any other type fails
    // here with ClassCastException.
    CreationData real_data = (CreationData)data;

    m_OwnerID = (ISecurityAccounts.ID)owner_id;

    m_Name = new StringField(real_data.Name, view.getUndoStack());
    m_Roles = new VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl>
        (IUserRole.class, view.getUndoStack());
    m_Flags = new UserFlagSetField(new UserFlagSet(), view.getUndoStack());
    m_UUID = new UUIDField(new UUID(0L, 0L), view.getUndoStack());
    m_DashboardPref = new StringField("", view.getUndoStack());
}

    //
    // IRemoteUser implementation
    //
@Override
public IVersionedObject getOwner()
{
    ensureReadable();
    // The owner is looked up through the view on each call from the stored ID, not held as a
    // reference.
    return getView().getObject(m_OwnerID);
}

@Override
public String getName()
{
    ensureReadable();
    return m_Name.getValue();
}

@Override
public void setName(String name)
{
    ensureWritable();
    m_Name.setValue(name);
}

@Override
public ICollection<IUserRole> getRoles()
{
    ensureReadable();
    return m_Roles.getClientInterface(getView());
}

@Override
public void addToRole(IUserRole role)
{
    ensureWritable();
    // Roles from another IUserRole implementation throw ClassCastException, because the collection
    // holds UserRoleImpl.
    m_Roles.add((UserRoleImpl)role);
}

@Override
public void removeFromRole(IUserRole role)
{
    ensureWritable();
    m_Roles.remove((UserRoleImpl)role);
}

@Override
public boolean isMemberOf(IUserRole role)
{
    ensureReadable();
    return m_Roles.contains((UserRoleImpl)role);
}

@Override
public UserFlagSet getFlags()
{
    ensureReadable();
    return m_Flags.getValue();
}

@Override
public void setFlags(UserFlagSet flags)
{
    ensureWritable();
    m_Flags.setValue(flags);
}

@Override
public UUID getUUID()
{
    ensureReadable();
    return m_UUID.getValue();
}

@Override
public void setUUID(UUID uuid)
{
    ensureWritable();
    m_UUID.setValue(uuid);
}

@Override
public String getDashboardPref()
{
    ensureReadable();
    return m_DashboardPref.getValue();
}

@Override
public void setDashboardPref(String name)
{
    ensureWritable();
    m_DashboardPref.setValue(name);
}

  //
  // VersionedObjectBase overrides
  //
@Override
protected void loadFrom(PropertyBag bag)
{
    // OwnerID is read as an Integer and wrapped in a new ID; saveTo reads the other keys back in
    // but never writes OwnerID.
    m_OwnerID = new ISecurityAccounts.ID(BagReader.Read(bag, "OwnerID", Integer.class).intValue());

    m_Name.reset(bag, "Name");
    // Memberships are kept as an array of role IDs under the key UserRoleID, which matches the key
    // in saveTo.
    m_Roles.resetArray(bag, "UserRoleID");
    m_Flags.reset(bag, "Flags");
    m_UUID.reset(bag, "UUID");
    m_DashboardPref.reset(bag, "DashboardPref");
}

@Override
public void saveTo(PropertyBag bag, boolean changes_only)
{
    m_Name.writeToBag(bag, "Name");
    m_Roles.writeToBagArray(bag, "UserRoleID");

    m_Flags.writeToBag(bag, "Flags");
    m_UUID.writeToBag(bag, "UUID");
    m_DashboardPref.writeToBag(bag, "DashboardPref");
}

  //
  // Reflective access to this class's fields for VersionedObjectBase.
  //
@Override
protected FieldBase doGetField(Field fld) throws IllegalAccessException
{
    // Field.get called from inside this class may read its private fields. The cast requires the
    // field to hold a FieldBase, so a plain field such as m_OwnerID would throw
    // ClassCastException.
    return (FieldBase)fld.get(this);
}

    //
    // Data fields
    //
private ISecurityAccounts.ID m_OwnerID;
/**
 * Each wrapper is created once in a constructor and then only changed through its own methods,
 * which keeps every change on the undo stack.
 */
private final StringField m_Name;
private final VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl> m_Roles;
private final UserFlagSetField m_Flags;
private final UUIDField m_UUID;
private final StringField m_DashboardPref;
}
