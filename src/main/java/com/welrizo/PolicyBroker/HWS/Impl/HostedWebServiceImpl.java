/*
 * Implements the hosted service's root object, which holds only two ids. loadFrom reads the owner
 * id and the settings id from the stored bag. Each getter checks ensureReadable and then resolves
 * its id through the view.
 */
package com.welrizo.PolicyBroker.HWS.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.HWS.IHostedWebService;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.IGlobalContext;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;

import java.lang.reflect.Field;

/**
 * The hosted service's root object, owned by the global context; the datastore creates it with its
 * settings, so it has only the existing-object constructor.
 */
public final class HostedWebServiceImpl extends VersionedObjectBase<IHostedWebService.ID> implements IHostedWebService {

    private IGlobalContext.ID m_OwnerID;
    private ISettings.ID m_SettingsID;

    public HostedWebServiceImpl(ViewImpl view, IHostedWebService.ID id) {
        super(view, id, InitialType.Existing);
    }

    protected void loadFrom(PropertyBag bag) {
        // Both ids unbox Integers read from the bag, so a read that yields null throws
        // NullPointerException.
        m_OwnerID = new IGlobalContext.ID(BagReader.Read(bag, "OwnerID", Integer.class));
        m_SettingsID = new ISettings.ID(BagReader.Read(bag, "SettingsID", Integer.class));
    }

    public IVersionedObject getOwner() {
        ensureReadable();
        return getView().getObject(m_OwnerID);
    }

    public ISettings getSettings() {
        ensureReadable();
        // The cast holds only if the view returns a settings object for a settings id.
        return (ISettings) getView().getObject(m_SettingsID);
    }

    @Override
    protected FieldBase doGetField(Field fld) throws IllegalAccessException {
        return (FieldBase) fld.get(this);
    }
}
