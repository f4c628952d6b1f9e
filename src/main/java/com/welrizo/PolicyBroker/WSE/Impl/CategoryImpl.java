/*
 * Implements a versioned category node in a tree, holding its parent's ID (0 meaning a root),
 * localized name and description, severity, hierarchy and reputation in fields that record changes
 * on the view's undo stack. A new category adds one reference on its parent, setParent moves that
 * reference in a single bulk operation, and deletion releases it after scheduling every child
 * category for deletion. loadFrom and saveTo map the fields to property-bag keys, with ExternalID
 * written only on full saves. Accessors call ensureReadable and mutators ensureWritable before
 * touching state.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.IntField;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IRole;

import java.lang.reflect.Field;

public final class CategoryImpl
    extends VersionedObjectBase<ICategory.ID> implements ICategory {

    /**
     * Arguments for a new category; ExternalID is non-final because setExternalID replaces it.
     */
    static final class CreationData extends VersionedObjectCreationData {

        CreationData(int parent_id, LocString name, int ext_id) {
            ParentID = parent_id;
            Name = name;
            ExternalID = ext_id;
        }

        @Override
        public int extractExternalID() {
            return ExternalID;
        }

        @Override
        public void setExternalID(int ext_id) {
            ExternalID = ext_id;
        }

        final int ParentID;

        final LocString Name;

        int ExternalID;
    }

    /**
     * Matches objects whose getParent() is the given parent by reference identity; each candidate
     * is cast to ICategory, so a non-category object throws ClassCastException.
     */
    static final class ParentCategorySelector implements VersionedObjectSelector {

        ParentCategorySelector(ICategory parent) {
            m_Parent = parent;
        }

        public boolean matches(VersionedObjectBase obj) {
            final ICategory parent_cat = ((ICategory)obj).getParent();
            // With a null m_Parent this matches root categories, because getParent returns null
            // when the parent ID is 0.
            return parent_cat == m_Parent;
        }

        private final ICategory m_Parent;
    }

    /**
     * Constructor for an object already stored: fields start without values and loadFrom fills
     * them from a property bag.
     */
    public CategoryImpl(ViewImpl view, ICategory.ID id) {
        super(view, id, VersionedObjectBase.InitialType.Existing);
        m_ParentID = new IDField<ICategory.ID>(view.getUndoStack());
        m_Name = new LocStringField(view.getUndoStack());
        m_Description = new LocStringField(view.getUndoStack());
        m_Severity = new EnumField<Severity>(view.getUndoStack());
        m_Hierarchy = new IntField(view.getUndoStack());
        m_Reputation = new IntField(view.getUndoStack());
    }

    /**
     * Constructor for a new category; creation_data must be a CreationData and owner_id an
     * IRole.ID, or the casts throw ClassCastException.
     */
    public CategoryImpl(
            ViewImpl view,
            ICategory.ID id,
            IPersistentObject.ID owner_id,
            Object creation_data) throws IVersionedObject.CheckoutFailure {

        super(view, id, VersionedObjectBase.InitialType.New);
        final CreationData data = (CreationData)creation_data;

        m_OwnerID = (IRole.ID)owner_id;
        m_ParentID = new IDField<ICategory.ID>(new ICategory.ID(data.ParentID), view.getUndoStack());
        m_Name = new LocStringField(data.Name, view.getUndoStack());
        m_Description = new LocStringField(new LocString(""), view.getUndoStack());
        m_ExternalID = data.ExternalID;
        m_Severity = new EnumField<Severity>(Severity.None, view.getUndoStack());
        m_Hierarchy = new IntField(0, view.getUndoStack());
        m_Reputation = new IntField(65535, view.getUndoStack());

        // Parent ID 0 marks a root, so only a real parent is looked up and given one reference
        // from this category; beforeDelete and setParent later release it.
        if (m_ParentID.getValue().getValue() != 0) {
            final VersionedObjectBase parent = getView().getObject(m_ParentID.getValue());
            parent.reference(this, +1);
        }
    }

    @Override
    protected void loadFrom(PropertyBag bag) {
        super.loadFrom(bag);
        // OwnerID and ExternalID are plain values, not undo-tracked fields, and saveTo in this
        // class never writes OwnerID.
        m_OwnerID = new IRole.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_Name.reset(bag, "Name");
        // Passes ICategory.TypeValue with the key so the stored integer is read back as a category
        // ID.
        m_ParentID.reset(bag, "ParentID",ICategory.TypeValue);
        m_Description.reset(bag, "Description");
        m_ExternalID = BagReader.Read(bag, "ExternalID", Integer.class);
        // Severity.values() lets the stored value be mapped back to an enum constant.
        m_Severity.reset(bag, "Severity", Severity.values());
        m_Hierarchy.reset(bag, "Hierarchy");
        m_Reputation.reset(bag, "Reputation");
    }

    @Override
    public void saveTo(PropertyBag bag, boolean changes_only) {
        // Each field is written under the same key loadFrom reads, so a full save followed by
        // loadFrom restores the same values.
        super.saveTo(bag, changes_only);
        m_Name.writeToBag(bag, "Name");
        m_ParentID.writeToBag(bag, "ParentID");
        m_Description.writeToBag(bag, "Description");
        m_Severity.writeToBag(bag, "Severity");
        m_Hierarchy.writeToBag(bag, "Hierarchy");
        m_Reputation.writeToBag(bag, "Reputation");

        // don't change the existing external id
        if (!changes_only)
            bag.insert("ExternalID", m_ExternalID);
    }


    public IVersionedObject getOwner() {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public String getName() {
        ensureReadable();
        // Picks the text for the view's default language; getLocName returns the whole LocString
        // instead.
        return m_Name.getValue().get(getView().getDefaultLanguage());
    }

    public void setName(String name) {
        ensureWritable();
        // Wraps the plain text in a new LocString and replaces the stored LocString as a whole.
        m_Name.setValue(new LocString(name));
    }

    public LocString getLocName() {
        ensureReadable();
        return m_Name.getValue();
    }

    public void setLocName(LocString name) {
        ensureWritable();
        m_Name.setValue(name);
    }

    public int getExternalID() {
        ensureReadable();
        return m_ExternalID;
    }

    public String getDescription() {
        ensureReadable();
        return m_Description.getValue().get(getView().getDefaultLanguage());
    }

    public void setDescription(String dsc) {
        ensureWritable();
        m_Description.setValue(new LocString(dsc));
    }

    public LocString getLocDescription() {
        ensureReadable();
        return m_Description.getValue();
    }

    public void setLocDescription(LocString dsc) {
        ensureWritable();
        m_Description.setValue(dsc);
    }

    public ICategory getParent() {
        ensureReadable();
        // A root category (parent ID 0) returns null without asking the view for ID 0.
        return (m_ParentID.getValue().getValue() != 0)
            ? (ICategory)getView().getObject(m_ParentID.getValue())
            : null;
    }


    /**
     * Moves the parent reference: the old parent loses one and the new parent gains one in one
     * bulk operation, performed before the ID changes, so if perform throws the stored parent ID
     * is left as it was. Passing null makes this a root (ID 0).
     */
    public void setParent(ICategory parent) throws IVersionedObject.CheckoutFailure {
        ensureWritable();

        // current is null-checked below, so when the view yields no object for the stored ID no -1
        // reference is queued.
        final CategoryImpl current = (CategoryImpl)getView().getObject(m_ParentID.getValue());
        final CategoryImpl new_one = (CategoryImpl)parent;

        final BulkOperationImpl bulk = new BulkOperationImpl();
        if (current != null)
            bulk.internalAddForReference(current, this, -1);
        if (new_one != null)
            bulk.internalAddForReference(new_one, this, +1);
        getView().perform(bulk);

        if (new_one != null)
            m_ParentID.setValue(new_one.getID());
        else
            m_ParentID.setValue(new ICategory.ID(0));
    }

    public Severity getSeverity() {
        ensureReadable();
        return m_Severity.getValue();
    }

    public void setSeverity(Severity severity) {
        ensureWritable();
        m_Severity.setValue(severity);
    }

    public int getHierarchy() {
        ensureReadable();
        return m_Hierarchy.getValue();
    }

    public void setHierarchy(int hierarchy) {
        ensureWritable();
        m_Hierarchy.setValue(hierarchy);
    }

    public int getReputation() {
        ensureReadable();
        return m_Reputation.getValue();
    }

    public void setReputation(int reputation) {
        ensureWritable();
        m_Reputation.setValue(reputation);
    }

    /**
     * Cascades deletion: every category whose parent is this one is added to the same operation
     * for deletion, then this category's reference on its own parent is released.
     */
    @Override
    public void beforeDelete(BulkOperationImpl op) {
        super.beforeDelete(op);

        // The scan walks every category in the view, so its cost grows with the total number of
        // categories, not just the children.
        final VersionedObjectSelector sel = VersionedObjectSelectors.and(
                VersionedObjectSelectors.getAllSelector(),
                new ParentCategorySelector(this));

        for (VersionedObjectBase cat : getView().findType(ICategory.class)) {
            if (sel.matches(cat))
                op.addForDelete(cat);
        }

        // Root categories hold no parent reference, so nothing is released for ID 0.
        if (m_ParentID.getValue().getValue() != 0) {
            final CategoryImpl parent = (CategoryImpl)getView().getObject(m_ParentID.getValue());
            op.internalAddForReference(parent, this, -1);
        }
    }

    /**
     * Returns this instance's value of the reflected field cast to FieldBase, so it applies to the
     * undo-tracked fields such as m_Name and m_ParentID.
     */
    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        return (FieldBase)fld.get(this);
    }

    /**
     * Set only by the creating constructor or loadFrom; no setter in this class changes it.
     */
    private IRole.ID m_OwnerID;


    private final IDField<ICategory.ID> m_ParentID;
    private final LocStringField m_Name;
    private final LocStringField m_Description;
    /**
     * Not undo-tracked; fixed at creation and replaced only by loadFrom.
     */
    private int m_ExternalID;
    private EnumField<Severity> m_Severity;
    private IntField m_Hierarchy;
    private IntField m_Reputation;

}
