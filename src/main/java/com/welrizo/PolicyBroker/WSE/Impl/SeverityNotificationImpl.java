/*
 * Holds the alert settings for one severity level, owned by a role: the severity, a localized name
 * and description, and two alerts (blocked and permitted), each with its own enabled flag. Every
 * value except the owner id sits in a field wrapper bound to the view's undo stack. The two
 * constructors differ in how values arrive: an existing object starts empty and is filled by
 * loadFrom from a property bag, while a new one takes its severity from CreationData and starts
 * with empty alerts and empty text. Getters call ensureReadable and setters call ensureWritable
 * before touching a field, and saveTo writes the wrapped fields under the same bag keys loadFrom
 * reads.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectCreationData;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.WSE.EventAlert;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.PolicyBroker.WSE.ISeverityNotification;
import com.welrizo.PolicyBroker.WSE.Utils.EventAlertField;

import java.lang.reflect.Field;

public class SeverityNotificationImpl extends VersionedObjectBase<ISeverityNotification.ID> implements ISeverityNotification
{
	/**
	 * Plain field rather than an undo-stack wrapper, so changes to it are not tracked, and saveTo
	 * below never writes it; it is set only by the new-object constructor or by loadFrom.
	 */
	private IRole.ID m_OwnerID;
	private final EnumField<ICategory.Severity> m_Severity;

	private final LocStringField m_Name;
	private final LocStringField m_Description;

	private final BoolField m_BlockedAlertEnabled;
	private final EventAlertField m_BlockedEventAlert;
	private final BoolField m_PermittedAlertEnabled;
	private final EventAlertField m_PermittedEventAlert;

	/**
	 * Carries the severity for a newly created notification; it reaches the new-object constructor
	 * as a plain Object and is cast back there.
	 */
	static final class CreationData extends VersionedObjectCreationData
	{
		ICategory.Severity Severity;

		CreationData(ICategory.Severity severity)
		{
			Severity = severity;
		}
	}

	/**
	 * Existing-object path: the wrappers are created without values and get them when loadFrom
	 * reads the bag, except the two enabled flags, which start as true.
	 */
	public SeverityNotificationImpl(ViewImpl view, ISeverityNotification.ID id)
	{
		super(view, id, InitialType.Existing);

		m_Severity = new EnumField<ICategory.Severity>(view.getUndoStack());
		m_BlockedAlertEnabled = new BoolField(true, view.getUndoStack());
		m_BlockedEventAlert = new EventAlertField(view.getUndoStack());
		m_PermittedAlertEnabled = new BoolField(true, view.getUndoStack());
		m_PermittedEventAlert = new EventAlertField(view.getUndoStack());
		m_Name = new LocStringField(view.getUndoStack());
		m_Description = new LocStringField(view.getUndoStack());
	}

	/**
	 * owner_id must be an IRole.ID and creation_data a CreationData, otherwise the casts below
	 * throw ClassCastException.
	 */
	public SeverityNotificationImpl(ViewImpl view, ISeverityNotification.ID id, IPersistentObject.ID owner_id, Object creation_data) throws IVersionedObject.CheckoutFailure
	{
		super(view, id, InitialType.New);

		CreationData data = (CreationData)creation_data;

		m_OwnerID = (IRole.ID)owner_id;
		m_Severity = new EnumField<ICategory.Severity>(data.Severity, view.getUndoStack());
		m_BlockedAlertEnabled = new BoolField(true, view.getUndoStack());
		m_BlockedEventAlert = new EventAlertField(new EventAlert(), view.getUndoStack());
		m_PermittedAlertEnabled = new BoolField(true, view.getUndoStack());
		m_PermittedEventAlert = new EventAlertField(new EventAlert(), view.getUndoStack());
		m_Name = new LocStringField(new LocString(""), view.getUndoStack());
		m_Description = new LocStringField(new LocString(""), view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);

		// The owner is stored in the bag as an Integer and wrapped into a role id here.
		m_OwnerID = new IRole.ID(BagReader.Read(bag, "OwnerID", Integer.class));

		m_BlockedAlertEnabled.reset(bag, "AlertBlockedEnabled");
		// Each alert spans two bag keys, a minimum and a destination, read together by the alert
		// field.
		m_BlockedEventAlert.reset(bag, "AlertBlockedMin", "AlertBlockedDest");
		m_PermittedAlertEnabled.reset(bag, "AlertPermittedEnabled");
		m_PermittedEventAlert.reset(bag, "AlertPermittedMin", "AlertPermittedDest");
		m_Name.reset(bag, "Name");
		m_Description.reset(bag, "Description");

		// The field is given every Severity constant to resolve the stored value against.
		m_Severity.reset(bag, "Severity", ICategory.Severity.values());
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		// changes_only is passed only to the base class; the fields below are written the same way
		// either way.
		super.saveTo(bag, changes_only);

		m_BlockedAlertEnabled.writeToBag(bag,  "AlertBlockedEnabled");
		m_BlockedEventAlert.writeToBag(bag, "AlertBlockedMin", "AlertBlockedDest");
		m_PermittedAlertEnabled.writeToBag(bag,  "AlertPermittedEnabled");
		m_PermittedEventAlert.writeToBag(bag, "AlertPermittedMin", "AlertPermittedDest");
		m_Name.writeToBag(bag, "Name");
		m_Description.writeToBag(bag, "Description");
		m_Severity.writeToBag(bag,  "Severity");
	}

	@Override
	public IVersionedObject getOwner()
	{
		// Resolves the owning role through the view by the stored id on each call.
		return getView().getObject(m_OwnerID);
	}

	@Override
	public ICategory.Severity getSeverity()
	{
		ensureReadable();
		return m_Severity.getValue();
	}

	@Override
	public void setSeverity(ICategory.Severity val)
	{
		ensureWritable();
		m_Severity.setValue(val);
	}

	@Override
	public boolean isBlockedAlertEnabled()
	{
		ensureReadable();
		return m_BlockedAlertEnabled.getValue();
	}

	@Override
	public void setBlockedAlertEnabled(boolean enabled)
	{
		ensureWritable();
		m_BlockedAlertEnabled.setValue(enabled);
	}

	@Override
	public EventAlert getBlockedAlert()
	{
		ensureReadable();
		return m_BlockedEventAlert.getValue();
	}

	@Override
	public void setBlockedAlert(EventAlert val)
	{
		ensureWritable();
		m_BlockedEventAlert.setValue(val);
	}

	@Override
	public boolean isPermittedAlertEnabled()
	{
		ensureReadable();
		return m_PermittedAlertEnabled.getValue();
	}

	@Override
	public void setPermittedAlertEnabled(boolean enabled)
	{
		ensureWritable();
		m_PermittedAlertEnabled.setValue(enabled);
	}

	@Override
	public EventAlert getPermittedAlert()
	{
		ensureReadable();
		return m_PermittedEventAlert.getValue();
	}

	@Override
	public void setPermittedAlert(EventAlert val)
	{
		ensureWritable();
		m_PermittedEventAlert.setValue(val);
	}

	@Override
	public String getName()
	{
		ensureReadable();
		// Returns only the text for the view's default language; setName replaces the whole
		// localized value with a new LocString built from the single string.
		return m_Name.getValue().get(getView().getDefaultLanguage());
	}

	@Override
	public void setName(String name)
	{
		ensureWritable();
		m_Name.setValue(new LocString(name));
	}

	@Override
	public LocString getLocName()
	{
		ensureReadable();
		return m_Name.getValue();
	}

	@Override
	public void setLocName(LocString name)
	{
		ensureWritable();
		m_Name.setValue(name);
	}

	@Override
	public String getDescription()
	{
		ensureReadable();
		return m_Description.getValue().get(getView().getDefaultLanguage());
	}

	@Override
	public void setDescription(String dsc)
	{
		ensureWritable();
		m_Description.setValue(new LocString(dsc));
	}

	@Override
	public LocString getLocDescription()
	{
		ensureReadable();
		return m_Description.getValue();
	}

	@Override
	public void setLocDescription(LocString dsc)
	{
		ensureWritable();
		m_Description.setValue(dsc);
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		// Reads the given reflected field of this instance; the field must hold a FieldBase or the
		// cast throws, and IllegalAccessException is passed to the caller.
		return (FieldBase)fld.get(this);
	}
}
