/*
 * Holds forensic-capture settings for one owner, each in an undo-tracked field on the view's undo
 * stack: an enabled flag, transaction filters, a path, a custom account with user name, password
 * and domain, and disk-space and age limits. Only the existing-object constructor is declared, so
 * each object starts empty and loadFrom fills the fields and the owner ID from a property bag.
 * saveTo writes the fields back under the same keys. Every getter calls ensureReadable and every
 * setter ensureWritable before touching a field.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.PasswordField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.WSE.IForensicSettings;
import com.welrizo.PolicyBroker.WSE.TransactionFilter;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;
import java.util.EnumSet;

final public class ForensicSettingsImpl extends VersionedObjectBase<IForensicSettings.ID> implements IForensicSettings
{
    /**
     * Each field starts empty and m_OwnerID stays null until loadFrom runs; no constructor here
     * takes initial values.
     */
    public ForensicSettingsImpl(ViewImpl view, ID id)
    {
        super(view, id, InitialType.Existing);

        m_Enabled = new BoolField(view.getUndoStack());
        m_TransactionFilters = new IntField(view.getUndoStack());
        m_Path = new StringField(view.getUndoStack());
        m_UseCustomAccount = new BoolField(view.getUndoStack());
        m_UserName = new StringField(view.getUndoStack());
        m_Password = new PasswordField(view.getUndoStack());
        m_Domain = new StringField(view.getUndoStack());
        m_DiskSpaceLimit = new IntField(view.getUndoStack());
        m_AgeLimit = new IntField(view.getUndoStack());
    }

    protected void loadFrom(PropertyBag bag)
    {
        super.loadFrom(bag);

        // The owner ID is assembled from a short type ID and an int ID stored as separate bag
        // entries.
        m_OwnerID = (IVersionedObject.ID)TypeMap.createIDFor(
            (short)BagReader.Read(bag, "OwnerTypeID", Short.class),
            (int)BagReader.Read(bag, "OwnerID", Integer.class)
        );

        m_Enabled.reset(bag, "Enabled");
        m_TransactionFilters.reset(bag, "TransactionFilters");
        m_Path.reset(bag, "Path");
        m_UseCustomAccount.reset(bag, "UseCustomAccount");
        m_UserName.reset(bag, "UserName");
        // The key "sensPassword" must match the one saveTo writes, or the password will not
        // round-trip.
        m_Password.reset(bag, "sensPassword");
        m_Domain.reset(bag, "Domain");
        m_DiskSpaceLimit.reset(bag, "DiskSpaceLimit");
        m_AgeLimit.reset(bag, "AgeLimit");
    }

    public void saveTo(PropertyBag bag, boolean changes_only)
    {
        super.saveTo(bag, changes_only);

        m_Enabled.writeToBag(bag, "Enabled");
        m_TransactionFilters.writeToBag(bag, "TransactionFilters");
        m_Path.writeToBag(bag, "Path");
        m_UseCustomAccount.writeToBag(bag, "UseCustomAccount");
        m_UserName.writeToBag(bag, "UserName");
        m_Password.writeToBag(bag, "sensPassword");
        m_Domain.writeToBag(bag, "Domain");
        m_DiskSpaceLimit.writeToBag(bag, "DiskSpaceLimit");
        m_AgeLimit.writeToBag(bag, "AgeLimit");
    }

    public IVersionedObject getOwner()
    {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public boolean isEnabled()
    {
        ensureReadable();
        return m_Enabled.getValue();
    }

    public void setEnabled(boolean enabled)
    {
        ensureWritable();
        m_Enabled.setValue(enabled);
    }

    /**
     * The filters are kept as one int and converted to an EnumSet on each read; changing the
     * returned set cannot alter the stored int, so only setTransactionFilters writes a change
     * back.
     */
    public EnumSet<TransactionFilter> getTransactionFilters()
    {
        ensureReadable();

        int val = m_TransactionFilters.getValue();
        return TransactionFilter.valueOf(val);
    }

    /**
     * The whole set is packed into one int by TransactionFilter.valueOf, the inverse of the
     * conversion in getTransactionFilters, and stored with a single setValue call.
     */
    public void setTransactionFilters(EnumSet<TransactionFilter> filters)
    {
        ensureWritable();

        int int_val = TransactionFilter.valueOf(filters);
        m_TransactionFilters.setValue(int_val);
    }

    public String getPath()
    {
        ensureReadable();
        return m_Path.getValue();
    }

    public void setPath(String path)
    {
        ensureWritable();
        m_Path.setValue(path);
    }

    public boolean isUseCustomAccount()
    {
        ensureReadable();
        return m_UseCustomAccount.getValue();
    }

    public void setUseCustomAccount(boolean val)
    {
        ensureWritable();
        m_UseCustomAccount.setValue(val);
    }

    public String getUserName()
    {
        ensureReadable();
        return m_UserName.getValue();
    }

    public void setUserName(String user_name)
    {
        ensureWritable();
        m_UserName.setValue(user_name);
    }

    public Password getPassword()
    {
        ensureReadable();
        return m_Password.getValue();
    }

    public void setPassword(Password password)
    {
        ensureWritable();
        m_Password.setValue(password);
    }

    public String getDomain()
    {
        ensureReadable();
        return m_Domain.getValue();
    }

    public void setDomain(String domain)
    {
        ensureWritable();
        m_Domain.setValue(domain);
    }

    public int getDiskSpaceLimit()
    {
        ensureReadable();
        return m_DiskSpaceLimit.getValue();
    }

    public void setDiskSpaceLimit(int limit)
    {
        ensureWritable();
        m_DiskSpaceLimit.setValue(limit);
    }

    public int getAgeLimit()
    {
        ensureReadable();
        return m_AgeLimit.getValue();
    }

    public void setAgeLimit(int limit)
    {
        ensureWritable();
        m_AgeLimit.setValue(limit);
    }

    /**
     * Reads this object's value of the given field by reflection and casts it to FieldBase;
     * m_OwnerID is not a FieldBase, so passing it throws ClassCastException.
     */
    protected FieldBase doGetField(Field fld)
        throws IllegalAccessException
    {
        return (FieldBase)fld.get(this);
    }

    /**
     * Plain ID with no setter and no undo tracking; only loadFrom assigns it.
     */
    private IVersionedObject.ID m_OwnerID;
    private final BoolField m_Enabled;
    private final IntField m_TransactionFilters;
    private final StringField m_Path;
    private final BoolField m_UseCustomAccount;
    private final StringField m_UserName;
    private final PasswordField m_Password;
    private final StringField m_Domain;
    private final IntField m_DiskSpaceLimit;
    private final IntField m_AgeLimit;
}
