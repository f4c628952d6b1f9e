/*
 * Holds the bound object's ID in an undoable IDField and resolves it through the view on demand.
 * The load constructor leaves the field empty until loadFrom reads it. The creation constructor
 * takes the ID from CreationData and adds a reference to the bound object at once. beforeDelete
 * queues the matching negative reference on the bulk operation.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.Utils.IDField;

/**
 * An owned object bound to another one (a category, a protocol or a file type), stored as its ID
 * under the given key. Like a category's parent, the bound object is referenced while this one
 * exists.
 */
abstract class BoundObjectImpl<X extends IVersionedObject.ID> extends OwnedObjectImpl<X>
{
	static final class CreationData extends OwnedObjectImpl.CreationData
	{
		final IVersionedObject.ID BoundID;

		CreationData(IVersionedObject.ID bound_id)
		{
			BoundID = bound_id;
		}
	}

	final IDField<IVersionedObject.ID> m_BoundID;
	final String m_Key;
	final short m_BoundType;

	BoundObjectImpl(ViewImpl view, X id, String key, short bound_type)
	{
		super(view, id);
		m_BoundID = new IDField<IVersionedObject.ID>(view.getUndoStack());
		m_Key = key;
		m_BoundType = bound_type;
	}

	BoundObjectImpl(ViewImpl view, X id, IPersistentObject.ID owner_id, Object creation_data, String key,
	                short bound_type) throws IVersionedObject.CheckoutFailure
	{
		super(view, id, owner_id);
		// creation_data must be a BoundObjectImpl.CreationData, or the cast throws
		// ClassCastException.
		m_BoundID = new IDField<IVersionedObject.ID>(((CreationData)creation_data).BoundID, view.getUndoStack());
		m_Key = key;
		m_BoundType = bound_type;
		// This must follow the assignment of m_BoundID, because getBound reads that field.
		getBound().reference(this, +1);
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		// Passing m_BoundType makes the ID that is read typed as the bound kind, such as a
		// category.
		m_BoundID.reset(bag, m_Key, m_BoundType);
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		m_BoundID.writeToBag(bag, m_Key);
	}

	@SuppressWarnings("unchecked")
	<T extends VersionedObjectBase> T getBound()
	{
		// Readability is checked before the view lookup.
		ensureReadable();
		return (T)getView().getObject(m_BoundID.getValue());
	}

	@Override
	protected void beforeDelete(BulkOperationImpl op)
	{
		super.beforeDelete(op);
		// Queued on the bulk operation, this cancels the +1 that the creation constructor added.
		op.internalAddForReference(getBound(), this, -1);
	}
}
