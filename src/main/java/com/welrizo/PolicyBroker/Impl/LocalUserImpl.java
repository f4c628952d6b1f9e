/*
 * Represents a local user account inside a view. The name, password, role membership, flags, UUID
 * and dashboard preference are kept in undo-tracked fields. The existing-object constructor leaves
 * the fields without values for loadFrom to fill. The new-object constructor seeds them from
 * CreationData. Getters call ensureReadable and setters call ensureWritable before they touch a
 * field. saveTo writes the fields to a property bag under the same property names that loadFrom
 * reads, and it writes the password under pwdPassword.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.ILocalUser;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.ISecurityAccounts;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.UserFlagSet;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.PasswordField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.Utils.UUIDField;
import com.welrizo.PolicyBroker.Utils.UserFlagSetField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectInternalCollectionField;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;
import java.util.UUID;

public final class LocalUserImpl extends VersionedObjectBase<ILocalUser.ID> implements ILocalUser
{
  /**
   * Name and password for a new user. The data is handed to the new-object constructor as Object
   * and cast back there.
   */
  static final class CreationData extends VersionedObjectCreationData
  {
    final String Name;
    final Password Password;

    CreationData(String name, Password pwd) {
      Name = name;
      Password = pwd;
    }
  }

  /**
   * Comes from the creation owner ID or from the bag's OwnerID property. getOwner resolves it
   * through the view, and saveTo does not write it.
   */
  private ISecurityAccounts.ID m_OwnerID;
  /**
   * Read from the bag by loadFrom and false for new users. delete refuses to remove a user for
   * whom it is true.
   */
  private boolean m_IsSpecial;
  private final StringField m_Name;
  private final PasswordField m_Password;
  private final VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl> m_Roles;
  private final UserFlagSetField m_Flags;
  private final UUIDField m_UUID;
  private final StringField m_DashboardPref;

  /**
   * For a user that already exists, every field starts without a value and m_OwnerID stays unset
   * until loadFrom runs.
   */
  public LocalUserImpl(ViewImpl view, ILocalUser.ID id)
  {
    super(view, id, InitialType.Existing);
    m_Name = new StringField(view.getUndoStack());
    m_Password = new PasswordField(view.getUndoStack());
    m_Roles = new VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl>(IUserRole.class,
                                                                        view.getUndoStack());
    m_IsSpecial = false;
    m_Flags = new UserFlagSetField(view.getUndoStack());
    m_UUID = new UUIDField(view.getUndoStack());
    m_DashboardPref = new StringField(view.getUndoStack());
  }

  /**
   * data must be a CreationData and owner_id an ISecurityAccounts.ID, or the casts throw
   * ClassCastException. Unlike the other constructor, this one also gives the flags, UUID and
   * dashboard preference starting values.
   */
  public LocalUserImpl(ViewImpl         view,
                       ILocalUser.ID    id,
                       IPersistentObject.ID owner_id,
                       Object           data)
  {
    super(view, id, InitialType.New);
    CreationData real_data = (CreationData) data;
    m_OwnerID = (ISecurityAccounts.ID) owner_id;
    m_Name = new StringField(real_data.Name, view.getUndoStack());
    m_Password = new PasswordField(real_data.Password, view.getUndoStack());
    m_Roles = new VersionedObjectInternalCollectionField<IUserRole, UserRoleImpl>(IUserRole.class,
                                                                        view.getUndoStack());
    m_IsSpecial = false;
    m_Flags = new UserFlagSetField(new UserFlagSet(), view.getUndoStack());
    m_UUID = new UUIDField(new UUID(0,0), view.getUndoStack());
    m_DashboardPref = new StringField("", view.getUndoStack());
  }



/* ILocalUser INTERFACE */

  public void delete() throws IVersionedObject.CheckoutFailure
  {
    // Readability is checked before the special test. A special user gets IllegalOperation with
    // DeleteNotAllowed, and any other user goes to the base delete, which can throw
    // CheckoutFailure.
    ensureReadable();

    if (m_IsSpecial)
      throw new IllegalOperation(IllegalOperation.ErrorCode.DeleteNotAllowed);
    else
      super.delete();
  }

  public IVersionedObject getOwner()
  {
    ensureReadable();
    return getView().getObject(m_OwnerID);
  }

  public boolean isSpecial()
  {
    ensureReadable();
    return m_IsSpecial;
  }


  /**
   * loadFrom does not read a password, so in the shown code this field gets a value only from the
   * new-object constructor or from setPassword.
   */
  public void setPassword(com.welrizo.wfc.secure.Password pwd)
  {
    ensureWritable();
    m_Password.setValue(pwd);
  }

  public String getName()
  {
    ensureReadable();
    return m_Name.getValue();
  }

  public void setName(String name)
  {
    ensureWritable();
    m_Name.setValue(name);
  }


  public ICollection<IUserRole> getRoles()
  {
    ensureReadable();
    return m_Roles.getClientInterface(getView());
  }

  public void addToRole(IUserRole r)
  {
    ensureWritable();
    // The role is cast to UserRoleImpl here and in removeFromRole and isMemberOf, so any other
    // IUserRole implementation throws ClassCastException.
    m_Roles.add((UserRoleImpl) r);
  }

  public void removeFromRole(IUserRole r)
  {
    ensureWritable();
    m_Roles.remove((UserRoleImpl) r);
  }

  public boolean isMemberOf(IUserRole r)
  {
    ensureReadable();
    return m_Roles.contains((UserRoleImpl) r);
  }


  public UserFlagSet getFlags()
  {
    ensureReadable();
    return m_Flags.getValue();
  }

  public void setFlags(UserFlagSet val)
  {
    ensureWritable();
    m_Flags.setValue(val);
  }

  public UUID getUUID()
  {
    ensureReadable();
    return m_UUID.getValue();
  }

  public void setUUID(UUID val)
  {
    ensureWritable();
    m_UUID.setValue(val);
  }

  public String getDashboardPref()
  {
    ensureReadable();
    return m_DashboardPref.getValue();
  }

  public void setDashboardPref(String val)
  {
    ensureWritable();
    m_DashboardPref.setValue(val);
  }


  /**
   * Fills every field from the bag except the password. Role membership comes from the UserRoleID
   * array property, and IsSpecial is read as a Boolean and unboxed into m_IsSpecial.
   */
  @Override
  protected void loadFrom(PropertyBag bag)
  {
    m_OwnerID = new ISecurityAccounts.ID(BagReader.Read(bag, "OwnerID", Integer.class));
    m_Name.reset(bag, "Name");
    m_Roles.resetArray(bag, "UserRoleID");
    m_IsSpecial = BagReader.Read(bag,"IsSpecial", Boolean.class);
    m_Flags.reset(bag, "Flags");
    m_UUID.reset(bag, "UUID");
    m_DashboardPref.reset(bag, "DashboardPref");
  }

  /**
   * changes_only controls only the two constant properties. A full save also writes IsSpecial as
   * false and CanAudit as true, whatever m_IsSpecial holds. The field writes are the same in both
   * modes.
   */
  @Override
  public void saveTo(PropertyBag bag, boolean changes_only)
  {
    m_Name.writeToBag(bag, "Name");
    m_Roles.writeToBagArray(bag, "UserRoleID");
    m_Password.writeToBag(bag, "pwdPassword");
    if (!changes_only) {
      bag.insert("IsSpecial", false);
      bag.insert("CanAudit", true);
    }
    m_Flags.writeToBag(bag, "Flags");
    m_UUID.writeToBag(bag, "UUID");
    m_DashboardPref.writeToBag(bag, "DashboardPref");
  }

  /**
   * Reads the given reflected field of this object and casts its value to FieldBase, so the field
   * must hold a FieldBase. IllegalAccessException from the read passes to the caller.
   */
  @Override
  protected FieldBase doGetField(Field fld) throws IllegalAccessException
  {
    return (FieldBase) fld.get(this);
  }
}
