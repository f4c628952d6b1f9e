/*
 * Implements an authentication gateway on the versioned-object base. An existing gateway's fields
 * start without values and get them when loadFrom resets them from the stored bag. A new gateway
 * takes its settings owner and its values from CreationData in the second constructor. Both fields
 * are built on the view's undo stack, and saveTo writes them under the same keys that loadFrom
 * reads. Each getter calls ensureReadable before it answers.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IAuthenticationGateway;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;

import java.lang.reflect.Field;

/**
 * An authentication gateway owned by the hosted service's settings.
 */
public final class AuthenticationGatewayImpl extends VersionedObjectBase<IAuthenticationGateway.ID> implements IAuthenticationGateway {

    /**
     * In the order of ISettings.addAuthenticationGateway: the address, then the name.
     */
    static final class CreationData extends VersionedObjectCreationData {
        final String Address;
        final String Name;

        CreationData(String address, String name) {
            Address = address;
            Name = name;
        }
    }

    private ISettings.ID m_OwnerID;
    private final StringField m_Address;
    private final StringField m_Name;

    public AuthenticationGatewayImpl(ViewImpl view, IAuthenticationGateway.ID id) {
        super(view, id, InitialType.Existing);
        m_Address = new StringField(view.getUndoStack());
        m_Name = new StringField(view.getUndoStack());
    }

    public AuthenticationGatewayImpl(ViewImpl view, IAuthenticationGateway.ID id, IPersistentObject.ID owner_id,
                                     Object creation_data) {
        super(view, id, InitialType.New);
        // The owner must be a settings id; any other ID subtype makes this cast throw
        // ClassCastException.
        m_OwnerID = (ISettings.ID) owner_id;
        CreationData data = (CreationData) creation_data;
        m_Address = new StringField(data.Address, view.getUndoStack());
        m_Name = new StringField(data.Name, view.getUndoStack());
    }

    protected void loadFrom(PropertyBag bag) {
        // The owner id is read as an Integer and unboxed into the settings id, so a null read
        // throws NullPointerException.
        m_OwnerID = new ISettings.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_Address.reset(bag, "Address");
        m_Name.reset(bag, "Name");
    }

    public void saveTo(PropertyBag bag, boolean changes_only) {
        m_Address.writeToBag(bag, "Address");
        m_Name.writeToBag(bag, "Name");
    }

    public IVersionedObject getOwner() {
        // Only the settings id is kept, and the view turns it into the owner object on each call.
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public String getAddress() {
        ensureReadable();
        return m_Address.getValue();
    }

    public String getName() {
        ensureReadable();
        return m_Name.getValue();
    }

    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        // Reads the reflected field's value on this instance; the field must hold a FieldBase, or
        // the cast throws.
        return (FieldBase) fld.get(this);
    }
}
