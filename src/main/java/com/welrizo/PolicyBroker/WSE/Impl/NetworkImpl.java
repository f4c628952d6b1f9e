/*
 * Extends a client with an IP range and a name, both kept in undo-tracked fields on the view's
 * undo stack. The existing-object constructor leaves both empty for loadFrom to fill. The
 * new-object constructor lets ClientImpl handle the parent and creation data first, then takes the
 * range from CreationData and starts the name empty.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.WSE.INetwork;
import com.welrizo.PolicyBroker.WSE.IPRange;
import com.welrizo.PolicyBroker.WSE.Utils.IPRangeField;

import java.lang.reflect.Field;

public final class NetworkImpl extends ClientImpl<INetwork.ID> implements INetwork
{
    public NetworkImpl(ViewImpl view, INetwork.ID id)
    {
        super(view, id);

        m_Range = new IPRangeField(view.getUndoStack());
        m_Name = new StringField(view.getUndoStack());
    }

    public NetworkImpl(ViewImpl view, INetwork.ID id, IPersistentObject.ID parent_id, Object creation_data)
        throws IVersionedObject.CheckoutFailure
    {
        // The same creation_data object goes to ClientImpl first and is then cast to this class's
        // CreationData; any other type throws ClassCastException.
        super(view, id, parent_id, creation_data);

        CreationData data = (CreationData)creation_data;
        m_Range = new IPRangeField(data.Range, view.getUndoStack());
        m_Name = new StringField("", view.getUndoStack());
    }

    protected void loadFrom(PropertyBag bag)
    {
        super.loadFrom(bag);

        // One range spans two bag entries, "inetBegin" and "inetEnd", which loadFrom and saveTo
        // use as a pair.
        m_Range.reset(bag, "inetBegin", "inetEnd");
        m_Name.reset(bag, "Name");
    }

    public void saveTo(PropertyBag bag, boolean changes_only)
    {
        super.saveTo(bag, changes_only);

        m_Range.writeToBag(bag, "inetBegin", "inetEnd");
        m_Name.writeToBag(bag, "Name");
    }

    public IPRange getRange()
    {
        ensureReadable();
        return m_Range.getValue();
    }

    public void setRange(IPRange range)
    {
        ensureWritable();
        m_Range.setValue(range);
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

    protected FieldBase doGetField(Field fld)
        throws IllegalAccessException
    {
        // Fields declared on ClientImpl are resolved by its own doGetField; fields of this class
        // are read here by reflection and cast to FieldBase.
        if (fld.getDeclaringClass() == ClientImpl.class)
            return super.doGetField(fld);
        return (FieldBase)fld.get(this);
    }

    static final class CreationData extends VersionedObjectCreationData
    {
        CreationData(IPRange range)
        {
            Range = range;
        }

        final IPRange Range;
    }

    private final IPRangeField m_Range;
    private final StringField m_Name;
}
