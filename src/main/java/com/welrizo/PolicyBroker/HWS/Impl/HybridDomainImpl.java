/*
 * Implements a hybrid domain on the versioned-object base. It keeps the domain name in a string
 * field and the include-subdomains flag in a boolean field, both built on the view's undo stack.
 * An existing domain gets its values when loadFrom resets these fields from the stored bag. A new
 * domain gets its values and its settings owner from CreationData. saveTo writes the two fields
 * under the keys that loadFrom reads, and the getters check ensureReadable before they answer.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IHybridDomain;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;

import java.lang.reflect.Field;

/**
 * A hybrid domain owned by the hosted service's settings.
 */
public final class HybridDomainImpl extends VersionedObjectBase<IHybridDomain.ID> implements IHybridDomain {

    /**
     * Carries the values a new domain starts with; the second constructor casts its Object
     * argument to this type.
     */
    static final class CreationData extends VersionedObjectCreationData {
        final String Domain;
        final boolean IncludeSubdomains;

        CreationData(String domain, boolean includeSubdomains) {
            Domain = domain;
            IncludeSubdomains = includeSubdomains;
        }
    }

    private ISettings.ID m_OwnerID;
    private final StringField m_Domain;
    private final BoolField m_IncludeSubdomains;

    public HybridDomainImpl(ViewImpl view, IHybridDomain.ID id) {
        super(view, id, InitialType.Existing);
        m_Domain = new StringField(view.getUndoStack());
        m_IncludeSubdomains = new BoolField(view.getUndoStack());
    }

    public HybridDomainImpl(ViewImpl view, IHybridDomain.ID id, IPersistentObject.ID owner_id, Object creation_data) {
        super(view, id, InitialType.New);
        // Throws ClassCastException if the owner id is not a settings id or the data is not this
        // CreationData.
        m_OwnerID = (ISettings.ID) owner_id;
        CreationData data = (CreationData) creation_data;
        m_Domain = new StringField(data.Domain, view.getUndoStack());
        m_IncludeSubdomains = new BoolField(data.IncludeSubdomains, view.getUndoStack());
    }

    protected void loadFrom(PropertyBag bag) {
        // Unboxing the Integer read for OwnerID throws NullPointerException if the read yields
        // null.
        m_OwnerID = new ISettings.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_Domain.reset(bag, "Domain");
        m_IncludeSubdomains.reset(bag, "IncludeSubdomains");
    }

    public void saveTo(PropertyBag bag, boolean changes_only) {
        m_Domain.writeToBag(bag, "Domain");
        m_IncludeSubdomains.writeToBag(bag, "IncludeSubdomains");
    }

    public IVersionedObject getOwner() {
        ensureReadable();
        // The view resolves the stored settings id to the owner object on each call.
        return getView().getObject(m_OwnerID);
    }

    public String getDomain() {
        ensureReadable();
        return m_Domain.getValue();
    }

    public boolean getIncludeSubdomains() {
        ensureReadable();
        return m_IncludeSubdomains.getValue();
    }

    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        // Reads the reflected field on this instance; it must hold a FieldBase, or the cast
        // throws.
        return (FieldBase) fld.get(this);
    }
}
