/*
 * Implements a settings container owned by a web-filtering object. It holds a collection of
 * setting objects and the ID of a forensic-settings object. It has only the existing-object
 * constructor, and delete always throws, so instances come from loading rather than creation.
 * Settings are created through the view with this object's ID as parent, and they are added to an
 * external collection field. That field is filtered by owner whenever getSettings builds its
 * client view. Only the forensic-settings ID is written back by saveTo.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IllegalOperation;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectExternalCollectionField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.PolicyBroker.WSE.IForensicSettings;
import com.welrizo.PolicyBroker.WSE.ISetting;
import com.welrizo.PolicyBroker.WSE.ISettings;
import com.welrizo.PolicyBroker.WSE.IWebFiltering;

import java.lang.reflect.Field;

public final class SettingsImpl
	extends VersionedObjectBase<ISettings.ID> implements ISettings
{
	public SettingsImpl(ViewImpl view, ISettings.ID id)
	{
		super(view, id, InitialType.Existing);
		m_ForensicSettingsID =  new IDField<IForensicSettings.ID>(
			view.getUndoStack()); 
	}
	@Override protected void loadFrom(PropertyBag bag)
	{
		// The owner ID is read from the bag, but saveTo does not write it.
		m_OwnerID = new IWebFiltering.ID(BagReader.Read(bag, "OwnerID", 
			Integer.class).intValue());
		// Empties the collection on each load, so settings added through addSetting before a
		// reload do not stay in it.
		m_Settings.clear();
		m_ForensicSettingsID.reset(bag, "ForensicSettingsID", 
			IForensicSettings.TypeValue);
	}
	@Override public void saveTo(PropertyBag bag, boolean changes_only)
	{
		// Writes only the forensic-settings ID. The owner and the settings collection are not
		// written by this method.
		m_ForensicSettingsID.writeToBag(bag, "ForensicSettingsID");
	}
	/**
	 * Always throws DeleteNotAllowed.
	 */
	@Override public void delete() 
	{throw new IllegalOperation(IllegalOperation.ErrorCode.DeleteNotAllowed);}
	@Override public IVersionedObject getOwner()
	{
		ensureReadable();
		return getView().getObject(m_OwnerID);
	}
	@Override public ICollection<ISetting> getSettings()
	{
		ensureReadable();
		// The client interface is filtered by an owner selector built from this object's ID, so
		// only settings whose parent is this object are shown.
		return m_Settings.getClientInterface(getView(), ISetting.class, 
			VersionedObjectSelectors.<ISetting>getOwnerSelector(getID()));
	}
	@Override public ISetting addSetting(String name, Object val) 
		throws InvalidOperation
	{
		ensureReadable();
		// The view creates the SettingImpl with this object's ID as parent, and CreationData
		// carries the name and value. The result is then added to m_Settings as well.
		SettingImpl ret =(SettingImpl)getView().createObject(
			ISetting.class, getID(), new SettingImpl.CreationData(name, val));
		m_Settings.add(ret);
		return ret;
	}
	@Override public IForensicSettings getForensicSettings()
	{
		ensureReadable();
		// Looks up the stored forensic-settings ID through the view on each call.
		return (IForensicSettings)getView().getObject(m_ForensicSettingsID.
			getValue());
	}
	@Override protected FieldBase doGetField(Field fld) 
		throws IllegalAccessException
	{
		return (FieldBase)fld.get(this);
	}
	private IWebFiltering.ID m_OwnerID;
	/**
	 * Built where it is declared rather than in the constructor, and starts empty.
	 */
	private final VersionedObjectExternalCollectionField<ISetting, 
		SettingImpl> m_Settings = new VersionedObjectExternalCollectionField<
		ISetting, SettingImpl>();
	private final IDField<IForensicSettings.ID> m_ForensicSettingsID;
}
