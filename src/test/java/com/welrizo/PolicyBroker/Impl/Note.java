/*
 * A test versioned object: a note with an undoable text field and an optional owner note. register
 * must run before use, mapping type value 900 to the ID class and the implementation. Creating a
 * note with an owner adds a reference on that owner; deleting it queues the notes it owns and
 * takes its reference back. Saving writes only the text.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.FieldBase;
import com.welrizo.PolicyBroker.Utils.StringField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;

import java.lang.reflect.Field;

/**
 * A test type: a note with a text, owned by the root or by another note that it references; deleting
 * a note deletes the notes it owns.
 */
public final class Note extends VersionedObjectBase<Note.ID> implements IVersionedObject
{
	public static final short TypeValue = 900;

	public static final class ID extends IVersionedObject.ID
	{
		public ID(int value)
		{
			super(TypeValue, value);
		}
	}

	public static void register()
	{
		// ID::new lets the type map build a Note.ID from a raw int value.
		TypeMap.add(Note.class, TypeValue, ID::new);
		VersionedObjectFactory.registerImpl(Note.class, Note.class.getName());
	}

	static final class CreationData extends VersionedObjectCreationData
	{
		final String Text;

		CreationData(String text)
		{
			Text = text;
		}
	}

	private IPersistentObject.ID m_OwnerID;
	private final StringField m_Text;

	public Note(ViewImpl view, Note.ID id)
	{
		super(view, id, InitialType.Existing);
		m_Text = new StringField(view.getUndoStack());
	}

	public Note(ViewImpl view, Note.ID id, IPersistentObject.ID owner_id, Object data) throws CheckoutFailure
	{
		super(view, id, InitialType.New);
		m_OwnerID = owner_id;
		m_Text = new StringField(((CreationData) data).Text, view.getUndoStack());
		// The cast requires the owner to be a Note; any other owner type fails with
		// ClassCastException.
		if (m_OwnerID != null)
			((Note) getOwner()).reference(this, +1);
	}

	public IVersionedObject getOwner()
	{
		return m_OwnerID == null ? null : (IVersionedObject) getView().getObject(m_OwnerID);
	}

	public String getText()
	{
		ensureReadable();
		return m_Text.getValue();
	}

	public void setText(String text)
	{
		ensureWritable();
		m_Text.setValue(text);
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		int owner = BagReader.Read(bag, "OwnerID", Integer.class);
		// An OwnerID of 0 leaves m_OwnerID null; otherwise the stored type value and the number
		// rebuild the owner's typed ID.
		m_OwnerID = owner == 0 ? null : TypeMap.createIDFor(BagReader.Read(bag, "OwnerTypeID", Short.class), owner);
		m_Text.reset(bag, "Text");
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		m_Text.writeToBag(bag, "Text");
	}

	@Override
	protected void beforeDelete(BulkOperationImpl op)
	{
		// Queues for deletion each note in the view whose owner is this note, so owned notes go
		// with it.
		for (VersionedObjectBase<?> child : getView().findType(Note.class))
			if (VersionedObjectSelectors.getOwnerSelector(getID()).matches(child))
				op.addForDelete(child);
		if (m_OwnerID != null)
			op.internalAddForReference((Note) getOwner(), this, -1);
	}

	@Override
	protected FieldBase doGetField(Field fld) throws IllegalAccessException
	{
		return (FieldBase) fld.get(this);
	}
}
