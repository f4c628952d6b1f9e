/*
 * Implements a hosted-service setting. The key sits in a string field and the value in an untyped
 * simple field, both built on the view's undo stack. An existing setting fills both fields from
 * the stored bag in loadFrom. A new setting takes its values and its settings owner from
 * CreationData. The getters check ensureReadable first, and getOwner resolves the owner id through
 * the view.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.ISetting;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.SimpleField;
import com.welrizo.PolicyBroker.Utils.StringField;

import java.lang.reflect.Field;

/**
 * A key/value setting owned by the hosted service's settings; the value is kept in the bag as it is
 * given (a number, a boolean or a text).
 */
public final class SettingImpl extends VersionedObjectBase<ISetting.ID> implements ISetting {

    static final class CreationData extends VersionedObjectCreationData {
        final String Key;
        /**
         * Typed as Object, so the setting keeps whatever value it is given; nothing here checks
         * its type.
         */
        final Object Value;

        CreationData(String key, Object value) {
            Key = key;
            Value = value;
        }
    }

    private ISettings.ID m_OwnerID;
    private final StringField m_Key;
    private final SimpleField<Object> m_Value;

    public SettingImpl(ViewImpl view, ISetting.ID id) {
        super(view, id, InitialType.Existing);
        m_Key = new StringField(view.getUndoStack());
        m_Value = new SimpleField<Object>(view.getUndoStack());
    }

    public SettingImpl(ViewImpl view, ISetting.ID id, IPersistentObject.ID owner_id, Object creation_data) {
        super(view, id, InitialType.New);
        // Throws ClassCastException unless the owner is a settings id and the data is this class's
        // CreationData.
        m_OwnerID = (ISettings.ID) owner_id;
        CreationData data = (CreationData) creation_data;
        m_Key = new StringField(data.Key, view.getUndoStack());
        m_Value = new SimpleField<Object>(data.Value, view.getUndoStack());
    }

    protected void loadFrom(PropertyBag bag) {
        // A null Integer read for OwnerID throws NullPointerException when it is unboxed into the
        // id.
        m_OwnerID = new ISettings.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_Key.reset(bag, "Key");
        // The value is taken from the bag as it is, without BagReader's typed read, so a missing
        // key passes null to reset and any stored type passes through.
        m_Value.reset(bag.get("Value"));
    }

    public void saveTo(PropertyBag bag, boolean changes_only) {
        m_Key.writeToBag(bag, "Key");
        m_Value.writeToBag(bag, "Value");
    }

    public IVersionedObject getOwner() {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public String getKey() {
        ensureReadable();
        return m_Key.getValue();
    }

    public Object getValue() {
        ensureReadable();
        return m_Value.getValue();
    }

    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        return (FieldBase) fld.get(this);
    }
}
