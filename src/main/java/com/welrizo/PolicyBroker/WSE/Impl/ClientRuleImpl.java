/*
 * Holds one client rule's editable state in undo-tracked fields tied to the view's undo stack:
 * owner, policy link, quota time, password, a user-account override flag and timeout, and a
 * collection of per-category quota entries. An existing rule starts with empty fields that
 * loadFrom fills from a property bag. A new rule takes its values from CreationData and its owner
 * from the parent ID. Links to a policy and to categories are counted through reference(this, 1)
 * and reference(this, -1). beforeDelete queues a -1 for each link still held, and afterDelete then
 * notifies the owner through IOwner.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.DirectCollectionField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.PasswordField;
import com.welrizo.PolicyBroker.WSE.ICatToQuota;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IClientRule;
import com.welrizo.PolicyBroker.WSE.IPolicy;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;

public final class ClientRuleImpl extends VersionedObjectBase<IClientRule.ID> implements IClientRule
{
    /**
     * Builds every field empty for a rule that already exists; m_OwnerID stays null until loadFrom
     * reads it from the bag.
     */
    public ClientRuleImpl(ViewImpl view, ID id)
    {
        super(view, id, InitialType.Existing);
        m_PolicyID = new IDField<IPolicy.ID>(view.getUndoStack());
        m_QuotaTime = new IntField(view.getUndoStack());
        m_Password = new PasswordField(view.getUndoStack());
        m_UserAccountOverrideEnabled = new BoolField(view.getUndoStack());
        m_UserAccountOverrideTimeout = new IntField(view.getUndoStack());
        m_CatToQuotaCol = new DirectCollectionField<ICatToQuota, CatToQuotaImpl>(view.getUndoStack());
    }

    /**
     * Expects creation_data to be a CreationData and parent_id to be a versioned-object ID; either
     * cast throws ClassCastException otherwise.
     */
    public ClientRuleImpl(ViewImpl view, ID id, IPersistentObject.ID parent_id, Object creation_data)
        throws IVersionedObject.CheckoutFailure
    {
        super(view, id, InitialType.New);

        CreationData data = (CreationData)creation_data;

        m_OwnerID = (IVersionedObject.ID)parent_id;
        m_PolicyID = new IDField<IPolicy.ID>(data.PolicyID, view.getUndoStack());
        m_QuotaTime = new IntField(data.QuotaTime, view.getUndoStack());
        m_Password = new PasswordField(data.Password, view.getUndoStack());
        m_UserAccountOverrideEnabled = new BoolField(data.UserAccountOverrideEnabled, view.getUndoStack());
        m_UserAccountOverrideTimeout = new IntField(data.UserAccountOverrideTimeout, view.getUndoStack());
        m_CatToQuotaCol = new DirectCollectionField<ICatToQuota, CatToQuotaImpl>(view.getUndoStack());

        // The new rule takes its +1 on the policy here, which setPolicy and beforeDelete later
        // balance with -1; a policy ID the view does not resolve to an object gets no reference.
        PolicyImpl policy = (PolicyImpl)getView().getObject(m_PolicyID.getValue());
        if (policy != null)
            policy.reference(this, 1);
    }

    @Override
    protected void loadFrom(PropertyBag bag)
    {
        super.loadFrom(bag);

        // The owner ID is rebuilt from two separate bag entries, a short type ID and an int ID.
        m_OwnerID = (IVersionedObject.ID)TypeMap.createIDFor(
            (short)BagReader.Read(bag, "OwnerTypeID", Short.class),
            (int)BagReader.Read(bag, "OwnerID", Integer.class)
        );

        m_PolicyID.reset(bag, "PolicyID", IPolicy.TypeValue);
        m_QuotaTime.reset(bag, "QuotaTime");
        // The password is read from the key "sensPassword", the same key saveTo writes, so the two
        // must change together.
        m_Password.reset(bag, "sensPassword");
        m_UserAccountOverrideEnabled.reset(bag, "UserAccountOverrideEnabled");
        m_UserAccountOverrideTimeout.reset(bag, "UserAccountOverrideTimeout");
        m_CatToQuotaCol.reset(bag, "CatToQuotaCol", new CatToQuotaImpl.InputParser(getView()));
    }

    public void saveTo(PropertyBag bag, boolean changes_only)
    {
        super.saveTo(bag, changes_only);

        m_PolicyID.writeToBag(bag, "PolicyID");
        m_QuotaTime.writeToBag(bag, "QuotaTime");
        m_Password.writeToBag(bag, "sensPassword");
        m_UserAccountOverrideEnabled.writeToBag(bag, "UserAccountOverrideEnabled");
        m_UserAccountOverrideTimeout.writeToBag(bag, "UserAccountOverrideTimeout");
        m_CatToQuotaCol.writeToBag(bag, "CatToQuotaCol", new CatToQuotaImpl.OutputParser());
    }

    public IVersionedObject getOwner()
    {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public int getQuotaTime()
    {
        ensureReadable();
        return m_QuotaTime.getValue();
    }

    public void setQuotaTime(int time)
    {
        ensureWritable();
        m_QuotaTime.setValue(time);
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

    public IPolicy getPolicy()
    {
        ensureReadable();
        return (IPolicy)getView().getObject(m_PolicyID.getValue());
    }

    public void setPolicy(IPolicy policy) throws IVersionedObject.CheckoutFailure
    {
        ensureWritable();

        VersionedObjectBase current = getView().getObject(m_PolicyID.getValue());
        VersionedObjectBase new_obj = (VersionedObjectBase)policy;

        // Both reference changes go into one bulk operation performed by the view, and m_PolicyID
        // is only updated afterwards, so a CheckoutFailure from perform leaves the stored ID
        // unchanged. Example: moving from policy A to B queues -1 on A and +1 on B, then stores
        // B's ID.
        BulkOperationImpl bulk = new BulkOperationImpl();
        if (current != null)
            bulk.internalAddForReference(current, this, -1);
        if (new_obj != null)
            bulk.internalAddForReference(new_obj, this, 1);
        getView().perform(bulk);

        // Passing null clears the link by storing a policy ID of 0 rather than a null ID.
        if (new_obj != null)
            m_PolicyID.setValue(policy.getID());
        else
            m_PolicyID.setValue(new IPolicy.ID(0));
    }

    public boolean getUserAccountOverrideEnabled()
    {
        ensureReadable();
        return m_UserAccountOverrideEnabled.getValue();
    }

    public void setUserAccountOverrideEnabled(boolean enabled)
    {
        ensureWritable();
        m_UserAccountOverrideEnabled.setValue(enabled);
    }

    public int getUserAccountOverrideTimeout()
    {
        ensureReadable();
        return m_UserAccountOverrideTimeout.getValue();
    }

    public void setUserAccountOverrideTimeout(int timeout)
    {
        ensureWritable();
        m_UserAccountOverrideTimeout.setValue(timeout);
    }

    public ICollection<ICatToQuota> getCatToQuotaCol()
    {
        ensureReadable();
        return m_CatToQuotaCol.getClientInterface();
    }

    /**
     * Matches entries by category identity (==), not equals. A match only gets its quota time
     * updated and is re-added, taking no new category reference, so each entry holds one +1 on its
     * category. Without a match, a new entry is built from the category's ID and the time, the
     * category gets +1, and the entry is added.
     */
    public ICatToQuota assignCatToQuota(ICategory category, int time) throws IVersionedObject.CheckoutFailure
    {
        ensureWritable();

        for (CatToQuotaImpl cat_to_quota: m_CatToQuotaCol.getValue())
        {
            if (cat_to_quota.getCategory() == category)
            {
                cat_to_quota.setQuotaTime(time);
                m_CatToQuotaCol.add(cat_to_quota);
                return cat_to_quota;
            }
        }

        CatToQuotaImpl ret = new CatToQuotaImpl(getView(), category.getID(), time);
        ((CategoryImpl)category).reference(this, 1);
        m_CatToQuotaCol.add(ret);
        return ret;
    }

    public void removeCatToQuota(ICatToQuota cat_to_quota)
        throws IVersionedObject.CheckoutFailure
    {
        ensureWritable();
        ((CategoryImpl)cat_to_quota.getCategory()).reference(this, -1);
        m_CatToQuotaCol.remove((CatToQuotaImpl)cat_to_quota);
    }

    /**
     * Removes only the first entry whose category is the same object as the argument, releasing
     * that category's reference, and returns false with nothing changed when none matches.
     */
    public boolean removeCatToQuota(ICategory category)
        throws IVersionedObject.CheckoutFailure
    {
        ensureWritable();
        for (CatToQuotaImpl cat_to_quota: m_CatToQuotaCol.getValue())
        {
            if (cat_to_quota.getCategory() == category)
            {
                ((CategoryImpl)cat_to_quota.getCategory()).reference(this, -1);
                m_CatToQuotaCol.remove(cat_to_quota);
                return true;
            }
        }
        return false;
    }

    protected void beforeDelete(BulkOperationImpl op)
    {
        super.beforeDelete(op);
        // Nothing is released directly here: each -1, on every entry's category and on the policy,
        // is added to the caller's bulk operation, and the owner is queued there for checkout too.
        for (ICatToQuota cat_to_quota: m_CatToQuotaCol.getValue())
            op.internalAddForReference((CategoryImpl)cat_to_quota.getCategory(), this, -1);

        PolicyImpl policy = (PolicyImpl)getView().getObject(m_PolicyID.getValue());
        if (policy != null)
            op.internalAddForReference(policy, this, -1);

        op.internalAddForCheckout(getView().getObject(m_OwnerID));
    }

    protected void afterDelete()
    {
        // The owner must implement IOwner, or this cast fails after the object is already deleted.
        // An owner deleted in the same operation (a client, or a role above it) is no longer found.
        IOwner owner = (IOwner)getView().getObject(m_OwnerID);
        if (owner != null)
            owner.onClientRuleDeleted();

        super.afterDelete();
    }

    /**
     * Reads this object's value of the given field by reflection and casts it to FieldBase; a
     * field holding anything else, such as m_OwnerID, makes the cast throw.
     */
    protected FieldBase doGetField(Field fld)
        throws IllegalAccessException
    {
        return (FieldBase)fld.get(this);
    }

    /**
     * Immutable initial values for the new-rule constructor; the owner is not part of it because
     * it comes from parent_id.
     */
    static final class CreationData extends VersionedObjectCreationData
    {
        CreationData(IPolicy.ID policy_id, int quota_time, Password pwd, boolean user_account_override_enabled, int user_account_override_timeout)
        {
            this.PolicyID = policy_id;
            this.QuotaTime = quota_time;
            this.Password = pwd;
            this.UserAccountOverrideEnabled = user_account_override_enabled;
            this.UserAccountOverrideTimeout = user_account_override_timeout;
        }

        final IPolicy.ID PolicyID;
        final int QuotaTime;
        final Password Password;
        final boolean UserAccountOverrideEnabled;
        final int UserAccountOverrideTimeout;
    }

    /**
     * Callback the owner object must implement, called from afterDelete once this rule is deleted.
     */
    interface IOwner
    {
        void onClientRuleDeleted();
    }

    /**
     * Not final and not an undo-tracked field: it is a plain ID assigned in loadFrom or in the
     * new-rule constructor.
     */
    private IVersionedObject.ID m_OwnerID;
    private final IDField<IPolicy.ID> m_PolicyID;
    private final IntField m_QuotaTime;
    private final PasswordField m_Password;
    private final BoolField m_UserAccountOverrideEnabled;
    private final IntField m_UserAccountOverrideTimeout;
    private final DirectCollectionField<ICatToQuota, CatToQuotaImpl> m_CatToQuotaCol;
}
