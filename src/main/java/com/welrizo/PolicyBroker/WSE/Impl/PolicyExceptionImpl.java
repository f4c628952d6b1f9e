/*
 * Implements a versioned policy-exception object owned by a role, made of eleven undo-tracked
 * fields: name, description, type, security-override and enabled flags, and activation,
 * expiration, creation and last-modified dates. One constructor makes an existing object whose
 * fields have no values until loadFrom fills them from a property bag. The other makes a new
 * object and seeds defaults. loadFrom and saveTo use the same bag keys, so a saved bag can be
 * loaded back. Getters call ensureReadable and setters call ensureWritable before touching a
 * field, and checkout stamps the last-modified date once the base checkout succeeds.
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
import com.welrizo.PolicyBroker.Utils.BoolField;
import com.welrizo.PolicyBroker.Utils.EnumField;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.LocStringField;
import com.welrizo.PolicyBroker.WSE.IPolicyException;
import com.welrizo.PolicyBroker.WSE.IRole;
import com.welrizo.PolicyBroker.WSE.Utils.DateField;

import java.lang.reflect.Field;
import java.util.Date;

/**
 * Extends PatternSetImpl, so fields declared there are handled by the superclass and the fields
 * below are added beside them.
 */
public final class PolicyExceptionImpl 
	extends PatternSetImpl<IPolicyException.ID> implements IPolicyException
{
	/**
	 * Carries no data of its own; the new-object constructor accepts creation_data but never reads
	 * it.
	 */
	final static class CreationData extends VersionedObjectCreationData
	{
	
	}
	/**
	 * Not final, because it is set either by the new-object constructor or by loadFrom; an
	 * existing object keeps null here until loadFrom runs.
	 */
	private IRole.ID m_OwnerID;
	public PolicyExceptionImpl(ViewImpl view, IPolicyException.ID id)
	{
		// Each field is built with no value and shares the view's undo stack, so edits to any
		// field go through the same undo history; loadFrom supplies the values.
		super(view, id, InitialType.Existing);
		m_Name = new LocStringField(view.getUndoStack());
		m_Description = new LocStringField(view.getUndoStack());
		m_Type = new EnumField<Type>(view.getUndoStack());
		m_SecurityOverride = new BoolField(view.getUndoStack());
		m_Enabled = new BoolField(view.getUndoStack());
		m_HasActivation = new BoolField(view.getUndoStack());
		m_ActivationDate = new DateField(view.getUndoStack());
		m_HasExpiration = new BoolField(view.getUndoStack());
		m_ExpirationDate = new DateField(view.getUndoStack());
		m_CreationDate = new DateField(view.getUndoStack());
		m_LastModifiedDate = new DateField(view.getUndoStack());
	}
	public PolicyExceptionImpl(ViewImpl view, IPolicyException.ID id, 
		IPersistentObject.ID parent_id, Object creation_data)
	{
		super(view, id, InitialType.New);
		// The parent must be a role ID; any other ID type makes this cast throw
		// ClassCastException.
		m_OwnerID = (IRole.ID)parent_id;
		m_Name = new LocStringField(new LocString(""), view.getUndoStack());
		m_Description = new LocStringField(new LocString(""), view.getUndoStack());
		m_Type = new EnumField<Type>(Type.Block, view.getUndoStack());
		m_SecurityOverride = new BoolField(true, view.getUndoStack());
		m_Enabled = new BoolField(true, view.getUndoStack());
		m_HasActivation = new BoolField(false, view.getUndoStack());
		// The epoch date stands for no date while HasActivation is false, and the date setters map
		// null to this same value.
		m_ActivationDate = new DateField(new java.util.Date(0), view.getUndoStack());
		m_HasExpiration = new BoolField(false, view.getUndoStack());
		m_ExpirationDate = new DateField(new java.util.Date(0), view.getUndoStack());
		// Creation and last-modified dates both start at construction time.
		m_CreationDate =  new DateField(new java.util.Date(), view.getUndoStack());
		m_LastModifiedDate = new DateField(new java.util.Date(), view.getUndoStack());
	}

	@Override protected void loadFrom(PropertyBag bag)
	{
		// Base-class state is read first, then this class's fields under their own keys.
		super.loadFrom(bag);
		m_OwnerID = new IRole.ID(BagReader.Read(bag, "OwnerID", 
			Integer.class).intValue());
		m_Name.reset(bag, "Name");
		m_Description.reset(bag, "Description");
		// The enum's constants are passed so the stored value can be mapped back to a Type.
		m_Type.reset(bag, "Type", Type.values());
		m_SecurityOverride.reset(bag, "SecurityOverride");
		m_Enabled.reset(bag, "Enabled");
		m_HasActivation.reset(bag, "HasActivation");
		m_ActivationDate.reset(bag, "ActivationDate");
		m_HasExpiration.reset(bag, "HasExpiration");
		m_ExpirationDate.reset(bag, "ExpirationDate");
		m_CreationDate.reset(bag, "CreationDate");
		m_LastModifiedDate.reset(bag, "LastModifiedDate");
	}
	
	@Override public void saveTo(PropertyBag bag, boolean changes_only)
	{
		// changes_only is passed on to the base class; in this method it only decides whether
		// CreationDate is written.
		super.saveTo(bag, changes_only);
		m_Name.writeToBag(bag, "Name");
		m_Description.writeToBag(bag, "Description");
		m_Type.writeToBag(bag, "Type");
		m_SecurityOverride.writeToBag(bag, "SecurityOverride");
		m_Enabled.writeToBag(bag, "Enabled");
		m_HasActivation.writeToBag(bag, "HasActivation");
		m_ActivationDate.writeToBag(bag, "ActivationDate");
		m_HasExpiration.writeToBag(bag, "HasExpiration");
		m_ExpirationDate.writeToBag(bag, "ExpirationDate");
		// CreationDate has no setter, so it is written only on full saves and never in a
		// changes-only save.
		if (! changes_only)
			m_CreationDate.writeToBag(bag, "CreationDate");
		m_LastModifiedDate.writeToBag(bag, "LastModifiedDate");
	}

	@Override public IVersionedObject getOwner()
	{
		return getView().getObject(m_OwnerID);
	}
	@Override public String getName()
	{
		ensureReadable();
		// Resolves the localized name in the view's default language.
		return m_Name.getValue().get(getView().getDefaultLanguage());
	}
	@Override public void setName(String name)
	{
		ensureWritable();
		// Wraps the plain string in a new LocString, which replaces the whole stored LocString
		// value.
		m_Name.setValue(new LocString(name));
	}
	
	@Override public LocString getLocName()
	{
		ensureReadable();
		return m_Name.getValue();
	}
	
	@Override public void setLocName(LocString name)
	{
		ensureWritable();
		m_Name.setValue(name);
	}

	@Override public String getDescription()
	{
		ensureReadable();
		return m_Description.getValue().get(getView().getDefaultLanguage());
	}

	@Override public void setDescription(String dsc)
	{
		ensureWritable();
		m_Description.setValue(new LocString(dsc));
	}
	
	@Override public LocString getLocDescription()
	{
		ensureReadable();
		return m_Description.getValue();
	}
	
	@Override public void setLocDescription(LocString dsc)
	{
		ensureWritable();
		m_Description.setValue(dsc);
	}

	@Override public Type GetType()
	{
		ensureReadable();
		return m_Type.getValue();
	}

	@Override public void SetType(Type type)
	{
		ensureWritable();
		m_Type.setValue(type);
	}

	@Override public boolean isSecurityOverrideEnabled()
	{
		ensureReadable();
		return m_SecurityOverride.getValue();
	}

	@Override public void setSecurityOverride(boolean val)
	{
		ensureWritable();
		m_SecurityOverride.setValue(val);
	}

	@Override public boolean isEnabled()
	{
		ensureReadable();
		return m_Enabled.getValue();
	}

	@Override public void setEnabled(boolean val)
	{
		ensureWritable();
		m_Enabled.setValue(val);
	}

	@Override public boolean hasActivation()
	{
		ensureReadable();
		return m_HasActivation.getValue();
	}

	@Override public void setActivation(boolean val)
	{
		ensureWritable();
		m_HasActivation.setValue(val);
	}

	@Override public Date getActivationDate()
	{
		ensureReadable();
		return m_ActivationDate.getValue();
	}

	@Override public void setActivationDate(Date val)
	{
		ensureWritable();
		// A null argument becomes the epoch date, so this setter never stores null and stays in
		// line with the new-object default.
		if (val == null)
			val = new Date(0);
		m_ActivationDate.setValue(val);
	}

	@Override public boolean hasExpiration()
	{
		ensureReadable();
		return m_HasExpiration.getValue();
	}

	@Override public void setExpiration(boolean val)
	{
		ensureWritable();
		m_HasExpiration.setValue(val);
	}

	@Override public Date getExpirationDate()
	{
		ensureReadable();
		return m_ExpirationDate.getValue();
	}

	@Override public void setExpirationDate(Date val)
	{
		ensureWritable();
		if (val == null)
			val = new Date(0);
		m_ExpirationDate.setValue(val);
	}

	@Override public Date getCreationDate()
	{
		ensureReadable();
		return m_CreationDate.getValue();
	}

	@Override public Date getLastModifiedDate()
	{
		ensureReadable();
		return m_LastModifiedDate.getValue();
	}
	/**
	 * Private and called only from checkout; it still passes through ensureWritable like the
	 * public setters.
	 */
	private void setLastModifiedDate(Date val)
	{
		ensureWritable();
		m_LastModifiedDate.setValue(val);
	}

	@Override public void checkout() throws CheckoutFailure
	{
		// The stamp comes after super.checkout, so a CheckoutFailure leaves the last-modified date
		// unchanged.
		super.checkout();
		setLastModifiedDate(new Date());
	}
	@Override public void beforeDelete(BulkOperationImpl op)
	{
		super.beforeDelete(op);
	}
	/**
	 * Fields declared on PatternSetImpl go to its doGetField. Any other field is read by
	 * reflection from this instance and cast to FieldBase, so a field of another type would throw
	 * ClassCastException.
	 */
	@Override protected FieldBase doGetField(Field fld) 
		throws IllegalAccessException
	{
		if (fld.getDeclaringClass() == PatternSetImpl.class)
			return super.doGetField(fld);
		else
			return (FieldBase)fld.get(this);
	}
	private final LocStringField m_Name;
	private final LocStringField m_Description;
	private final EnumField<Type> m_Type;
	private final BoolField m_SecurityOverride;
	private final BoolField m_Enabled;
	private final BoolField m_HasActivation;
	private final DateField m_ActivationDate;
	private final BoolField m_HasExpiration;
	private final DateField m_ExpirationDate;
	private final DateField m_CreationDate;
	private final DateField m_LastModifiedDate;
}
