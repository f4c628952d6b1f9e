/*
 * Holds one key and one value in undoable fields on the view's undo stack. The creating
 * constructor takes both from a CreationData. The other constructor leaves them empty for
 * loadFrom, which reads the "Key" and "Value" entries of the bag. saveTo writes the same names
 * back, and both getters check ensureReadable first.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.SimpleField;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.WSE.ISetting;

/**
 * A key/value setting of web filtering, owned by its settings; the value is kept in the bag as it
 * is given.
 */
public final class SettingImpl extends OwnedObjectImpl<ISetting.ID> implements ISetting
{
	static final class CreationData extends OwnedObjectImpl.CreationData
	{
		final String Key;
		final Object Value;

		CreationData(String key, Object value)
		{
			Key = key;
			Value = value;
		}
	}

	final StringField m_Key;
	final SimpleField<Object> m_Value;

	public SettingImpl(ViewImpl view, ISetting.ID id)
	{
		super(view, id);
		m_Key = new StringField(view.getUndoStack());
		m_Value = new SimpleField<Object>(view.getUndoStack());
	}

	public SettingImpl(ViewImpl view, ISetting.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id);
		// creation_data must be a SettingImpl.CreationData, or the cast throws ClassCastException.
		CreationData data = (CreationData)creation_data;
		m_Key = new StringField(data.Key, view.getUndoStack());
		m_Value = new SimpleField<Object>(data.Value, view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		m_Key.reset(bag, "Key");
		// The value is taken from the bag as whatever object it holds, with no conversion, so its
		// type is kept as stored.
		m_Value.reset(bag.get("Value"));
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		// Uses the same entry names that loadFrom reads.
		m_Key.writeToBag(bag, "Key");
		m_Value.writeToBag(bag, "Value");
	}

	public String getKey()
	{
		ensureReadable();
		return m_Key.getValue();
	}

	public Object getValue()
	{
		ensureReadable();
		return m_Value.getValue();
	}
}
