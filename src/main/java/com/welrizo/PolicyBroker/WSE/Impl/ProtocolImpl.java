/*
 * Adds a protocol group id and a collection of detection criteria owned by this protocol to a
 * named object. The group id is stored under GroupID and resolved through the view on read. The
 * criteria are not kept in this object's bag; they are found through an owner selector on this
 * protocol's id, and the collection field is cleared on each load. New criteria are created
 * through the view with this protocol as owner, and beforeDelete queues each owned criterion into
 * the same bulk delete.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.Impl.BulkOperationImpl;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.LocString;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectExternalCollectionField;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelectors;
import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolCriterion;
import com.welrizo.PolicyBroker.WSE.IProtocolGroup;

/**
 * A protocol of a role, in a protocol group (none for group id 0); it owns its detection criteria,
 * which are deleted with it.
 */
public final class ProtocolImpl extends NamedObjectImpl<IProtocol.ID> implements IProtocol
{
	static final class CreationData extends NamedObjectImpl.CreationData
	{
		final int GroupID;

		/**
		 * group_id is wrapped in an IProtocolGroup.ID by the creating constructor; ext_id goes to
		 * the named-object creation data.
		 */
		CreationData(int group_id, LocString name, int ext_id)
		{
			super(name, ext_id);
			GroupID = group_id;
		}
	}

	final IDField<IProtocolGroup.ID> m_GroupID;
	/**
	 * Filled on demand from the view's objects whose owner is this protocol.
	 */
	final VersionedObjectExternalCollectionField<IProtocolCriterion, ProtocolCriterionImpl> m_Criteria =
		new VersionedObjectExternalCollectionField<IProtocolCriterion, ProtocolCriterionImpl>();

	public ProtocolImpl(ViewImpl view, IProtocol.ID id)
	{
		super(view, id);
		m_GroupID = new IDField<IProtocolGroup.ID>(view.getUndoStack());
	}

	public ProtocolImpl(ViewImpl view, IProtocol.ID id, IPersistentObject.ID owner_id, Object creation_data)
	{
		super(view, id, owner_id, creation_data);
		m_GroupID = new IDField<IProtocolGroup.ID>(new IProtocolGroup.ID(((CreationData)creation_data).GroupID),
		                                           view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		m_GroupID.reset(bag, "GroupID", IProtocolGroup.TypeValue);
		// Clears the collected criteria so that after a reload they are looked up again through
		// the view.
		m_Criteria.clear();
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		m_GroupID.writeToBag(bag, "GroupID");
	}

	public IProtocolGroup getGroup()
	{
		ensureReadable();
		// Resolves the stored id through the view on each call.
		return (IProtocolGroup)getView().getObject(m_GroupID.getValue());
	}

	public ICollection<IProtocolCriterion> getCriteria()
	{
		ensureReadable();
		return m_Criteria.getClientInterface(getView(), IProtocolCriterion.class,
		                                     VersionedObjectSelectors.getOwnerSelector(getID()));
	}

	public IProtocolCriterion addCriterion(Blob data) throws InvalidOperation
	{
		ensureReadable();
		ProtocolCriterionImpl ret = (ProtocolCriterionImpl)getView().createObject(
			IProtocolCriterion.class, getID(), new ProtocolCriterionImpl.CreationData(data));
		// Records the new criterion in the collection field as well as creating it in the view.
		m_Criteria.add(ret);
		return ret;
	}

	@Override
	protected void beforeDelete(BulkOperationImpl op)
	{
		super.beforeDelete(op);
		// Each criterion owned by this protocol is queued into the same bulk operation, so
		// deleting the protocol deletes its criteria with it.
		for (ProtocolCriterionImpl criterion : m_Criteria.getValue(getView(), IProtocolCriterion.class,
		                                                           VersionedObjectSelectors.getOwnerSelector(getID())))
			op.internalAddForDelete(criterion);
	}
}
