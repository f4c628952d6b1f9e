/*
 * Adds a localized name, a localized description and an integer external id to an owned object. A
 * new object takes its name and external id from CreationData and starts with an empty
 * description. A stored one fills all three in loadFrom, after the owner fields. saveTo writes the
 * name and description, and the external id is only read from the bag. The plain string accessors
 * read the text for the view's default language and replace the whole localized value on write.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.LocStringField;

/**
 * An owned object with a name and a description, and the external id the datastore keeps for it
 * (0 unless the creation data gives one).
 */
abstract class NamedObjectImpl<X extends IVersionedObject.ID> extends OwnedObjectImpl<X> implements INamedObject
{
	static class CreationData extends OwnedObjectImpl.CreationData
	{
		final LocString Name;

		CreationData(LocString name)
		{
			Name = name;
		}

		/**
		 * Stores ext_id through the base creation data; the creating constructor reads it back
		 * with extractExternalID.
		 */
		CreationData(LocString name, int ext_id)
		{
			Name = name;
			setExternalID(ext_id);
		}
	}

	final LocStringField m_Name;
	final LocStringField m_Description;
	int m_ExternalID;

	NamedObjectImpl(ViewImpl view, X id)
	{
		super(view, id);
		m_Name = new LocStringField(view.getUndoStack());
		m_Description = new LocStringField(view.getUndoStack());
	}

	NamedObjectImpl(ViewImpl view, X id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id);
		CreationData data = (CreationData)creation_data;
		m_Name = new LocStringField(data.Name, view.getUndoStack());
		// A new object starts with an empty description; only the name comes from the creation
		// data.
		m_Description = new LocStringField(new LocString(""), view.getUndoStack());
		m_ExternalID = data.extractExternalID();
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		m_Name.reset(bag, "Name");
		m_Description.reset(bag, "Description");
		m_ExternalID = BagReader.Read(bag, "ExternalID", Integer.class);
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		m_Name.writeToBag(bag, "Name");
		m_Description.writeToBag(bag, "Description");
	}

	public int getExternalID()
	{
		ensureReadable();
		return m_ExternalID;
	}

	public String getName()
	{
		ensureReadable();
		// Returns only the text for the view's default language; getLocName returns the whole
		// localized value.
		return m_Name.getValue().get(getView().getDefaultLanguage());
	}

	public void setName(String name)
	{
		ensureWritable();
		// Replaces the whole localized name with a LocString built from the plain text.
		m_Name.setValue(new LocString(name));
	}

	public LocString getLocName()
	{
		ensureReadable();
		return m_Name.getValue();
	}

	public void setLocName(LocString name)
	{
		ensureWritable();
		m_Name.setValue(name);
	}

	public String getDescription()
	{
		ensureReadable();
		return m_Description.getValue().get(getView().getDefaultLanguage());
	}

	public void setDescription(String dsc)
	{
		ensureWritable();
		m_Description.setValue(new LocString(dsc));
	}

	public LocString getLocDescription()
	{
		ensureReadable();
		return m_Description.getValue();
	}

	public void setLocDescription(LocString dsc)
	{
		ensureWritable();
		m_Description.setValue(dsc);
	}
}
