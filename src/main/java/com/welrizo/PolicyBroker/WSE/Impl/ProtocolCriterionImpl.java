/*
 * Implements a versioned protocol-criterion object owned by a protocol whose only content is a
 * byte blob. The blob is kept in an undo-tracked PasswordField and written to the property bag
 * under the key "sensData". Bytes are turned into chars one by one on the way in and cast back to
 * bytes on the way out. One constructor makes an existing object that loadFrom fills, and the
 * other takes its first blob from CreationData.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.PasswordField;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolCriterion;
import com.welrizo.wfc.secure.Password;

import java.lang.reflect.Field;

public final class ProtocolCriterionImpl 
	extends VersionedObjectBase<IProtocolCriterion.ID> 
	implements IProtocolCriterion
{
	/**
	 * Carries the first blob for a newly created criterion.
	 */
	final static class CreationData extends VersionedObjectCreationData
	{
		CreationData(Blob data)
		{Data = data;}
		
		final Blob Data;
	}
	private IProtocol.ID m_OwnerID;
	public ProtocolCriterionImpl(ViewImpl view, IProtocolCriterion.ID id)
	{
		super(view, id, InitialType.Existing);
		m_Data = new PasswordField(view.getUndoStack());		
	}
	public ProtocolCriterionImpl(ViewImpl view, IProtocolCriterion.ID id,
		IPersistentObject.ID parent_id, Object creation_data)
	{
		super(view, id, InitialType.New);
		// creation_data must be a CreationData, or this cast throws ClassCastException.
		CreationData data = (CreationData) creation_data;
		
		Password PasswordData = new Password();
		
		// Reserving the full length up front means the append loop below does not need to grow the
		// buffer.
		PasswordData.reserve(data.Data.size());
		for(int i=0; i<data.Data.size(); ++i)
		{
			PasswordData.append((char)data.Data.get(i));
		}
			
		m_Data = new PasswordField(PasswordData,
			view.getUndoStack());
		// The parent must be a protocol ID.
		m_OwnerID = (IProtocol.ID)parent_id;
	}

	@Override protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		m_OwnerID = new IProtocol.ID(BagReader.Read(bag, "OwnerID",
			Integer.class).intValue());
		// Uses the same "sensData" key that saveTo writes.
		m_Data.reset(bag, "sensData");
	}
	
	@Override public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		m_Data.writeToBag(bag, "sensData");
	}

	@Override public Blob getData()
	{
		ensureReadable();
		// Builds a new byte array on each call, so the returned Blob is separate from the stored
		// Password.
		Password val = m_Data.getValue();
		
		byte[] returnData = new byte[val.size()];
		
		for(int i=0; i<val.size(); ++i)
		{
			returnData[i] = (byte)val.at(i);
		}
		
		return new Blob(returnData);
	}
	
	@Override public void setData(Blob data)
	{
		ensureWritable();
		final Password newData = new Password();
		// Uses the same byte-to-char conversion as the new-object constructor.
		newData.reserve(data.size());
		
		for(int i=0; i<data.size(); ++i)
		{
			newData.append((char)data.get(i));
		}
		
		m_Data.setValue(newData);
	}

	@Override public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}
	@Override protected FieldBase doGetField(Field fld) 
		throws IllegalAccessException
	{
		// Every field of this class is read by reflection and cast to FieldBase.
		return (FieldBase)fld.get(this);
	}
	private final PasswordField m_Data;
}
