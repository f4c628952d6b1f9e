/*
 * Keeps the objects this view has loaded or created in an insertion-ordered map keyed by id, and
 * routes every change through the view's datastore changelist. perform sends checkouts, deletions
 * and reference changes first, and only then moves object states; each move is pushed onto the
 * undo stack. submit gathers creates, changes and deletes into one check-in and resets the objects
 * that remain. revert rewinds the datastore checkpoint and the undo stack together.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.AddResult;
import com.welrizo.PolicyBroker.Common.CheckoutResult;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IGlobalContext;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IView;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.wfc.locale.LangID;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A view on one revision of the datastore, with its own changelist. Objects are loaded once and
 * kept, so every lookup of an id gives the same object; checkouts, creations and deletions stay in
 * the changelist until submit() checks them in as a new revision, or revert() undoes them.
 */
public final class ViewImpl implements IView
{
	/**
	 * Pairs the undo-stack depth with the datastore's own checkpoint number, so that revert
	 * rewinds local states and the changelist to the same moment.
	 */
	private static final class CheckpointImpl implements Checkpoint
	{
		final int UndoPosition;
		final int DatastoreCheckpoint;

		CheckpointImpl(int undo_position, int datastore_checkpoint)
		{
			UndoPosition = undo_position;
			DatastoreCheckpoint = datastore_checkpoint;
		}
	}

	private final Database m_Database;
	private final LangID m_Language;
	private final UndoStack m_UndoStack = new UndoStack();
	/**
	 * Deleted objects stay in this map until submit, so getObject can report them as null without
	 * asking the datastore again.
	 */
	private final LinkedHashMap<IPersistentObject.ID, VersionedObjectBase<?>> m_Objects =
		new LinkedHashMap<IPersistentObject.ID, VersionedObjectBase<?>>();
	/**
	 * Not final, because submit replaces it with the revision that the check-in produced.
	 */
	private int m_ViewID;
	private final int m_Changelist;
	private boolean m_Destroyed;

	ViewImpl(Database db, int view_id, LangID language)
	{
		m_Database = db;
		m_ViewID = view_id;
		m_Language = language;
		m_Changelist = BagReader.Read(db.allocChangelist(this), "ChangelistID", Integer.class);
	}

	public IView.ID getID()
	{
		return new IView.ID(m_ViewID);
	}

	public UndoStack getUndoStack()
	{
		return m_UndoStack;
	}

	public LangID getDefaultLanguage()
	{
		return m_Language;
	}

	public IVersionedObject getGlobalContext()
	{
		return getObject(new IGlobalContext.ID(m_Database.getRootObjectID()));
	}

	/**
	 * The object with the id in this view, or null for id 0 and for an object that does not exist
	 * or is deleted.
	 */
	@SuppressWarnings("unchecked")
	public <T extends VersionedObjectBase> T getObject(IPersistentObject.ID id)
	{
		// An id value of 0 means no object; createObject sends 0 in the same way when there is no
		// owner.
		if (id == null || id.getValue() == 0)
			return null;
		// Rebuilds the id through TypeMap so that the lookup uses the same kind of key that
		// findType and createObject store.
		id = TypeMap.createIDFor(id.getType(), id.getValue());
		VersionedObjectBase<?> obj = m_Objects.get(id);
		if (obj == null)
		{
			PropertyBag bag = m_Database.getObject(id);
			if (bag == null)
				return null;
			obj = load(id, bag);
		}
		// A deleted object is still found in the map until submit, but the caller gets null.
		return obj.isDeleted() ? null : (T) obj;
	}

	/**
	 * Every object of the type in this view, new ones included and deleted ones left out.
	 */
	public Iterable<VersionedObjectBase> findType(Class<?> cls)
	{
		short type = TypeMap.getTypeIdOf(cls);
		List<VersionedObjectBase> found = new ArrayList<VersionedObjectBase>();
		// Stored objects come first. An object already in the map is reused, so edits made in this
		// view are not replaced by the stored state.
		for (PropertyBag bag : m_Database.getVersionedObjects(this, cls.asSubclass(IPersistentObject.class)))
		{
			IPersistentObject.ID id = TypeMap.createIDFor(type, BagReader.Read(bag, "ID", Integer.class));
			VersionedObjectBase<?> obj = m_Objects.get(id);
			found.add(obj != null ? obj : load(id, bag));
		}
		// Objects created in this view are added next. The contains check keeps an object the
		// datastore also returned from appearing twice.
		for (VersionedObjectBase<?> obj : m_Objects.values())
			if (obj.getID().getType() == type && obj.isCreated() && !found.contains(obj))
				found.add(obj);
		// Filtering at the end drops deleted objects from both sources.
		found.removeIf(obj -> obj.isDeleted());
		return found;
	}

	/**
	 * Creates an object of the type in this view; the datastore reserves its id in the changelist.
	 */
	public <T extends IVersionedObject> VersionedObjectBase createObject(Class<T> cls,
	                                                                     IVersionedObject.ID owner,
	                                                                     VersionedObjectCreationData data)
		throws InvalidOperation
	{
		// A null owner or null creation data goes to the datastore as 0. The reply carries the id
		// reserved for the new object.
		AddResult added = m_Database.checkOutForAdd(m_Changelist,
		                                            owner == null ? 0 : owner.getValue(),
		                                            TypeMap.getTypeIdOf(cls),
		                                            data == null ? 0 : data.extractExternalID());
		IVersionedObject.ID id = VersionedObjectFactory.getIDFromClass(cls, added.getID());
		// Four arguments select the constructor for a new object, which pushes the object onto the
		// undo stack; reverting past this point then forgets it.
		VersionedObjectBase<?> obj = VersionedObjectFactory.create(this, id, owner, data);
		m_Objects.put(id, obj);
		return obj;
	}

	/**
	 * Performs the operation's reference changes and checkouts in the datastore; when it refuses
	 * any, nothing of the operation takes effect here.
	 */
	public void perform(BulkOperationImpl op) throws IVersionedObject.CheckoutFailure
	{
		CheckoutData chk = new CheckoutData();
		for (BulkOperationImpl.Reference ref : op.m_References)
			chk.addReference(ref.Target, ref.Referrer, ref.Delta);
		// Only loaded objects need a datastore checkout, because new and already checked-out
		// objects are writable already.
		for (VersionedObjectBase<?> obj : op.m_Checkouts)
			if (obj.getState() == VersionedObjectBase.State.Loaded)
				chk.addForEdit(obj);
		// An object created in this view is deleted only locally, since the datastore has no
		// stored copy of it.
		for (VersionedObjectBase<?> obj : op.m_Deletes)
			if (!obj.isCreated())
				chk.addForDelete(obj);

		CheckoutResult result = m_Database.perform(m_Changelist, chk);
		// Throwing before any state change leaves the view as it was if the datastore refuses even
		// one object. A null result counts as success.
		if (result != null && !result.getRefused().isEmpty())
			throw new IVersionedObject.CheckoutFailure("the datastore refused the checkout of " + result.getRefused());

		// setState pushes the old state, so a later revert returns these objects to Loaded.
		for (VersionedObjectBase<?> obj : op.m_Checkouts)
			if (obj.getState() == VersionedObjectBase.State.Loaded)
				obj.setState(VersionedObjectBase.State.CheckedOut);
		for (VersionedObjectBase<?> obj : op.m_Deletes)
			obj.setState(VersionedObjectBase.State.Deleted);
		// A separate loop, so that each afterDelete runs only once every object of the operation
		// is already marked Deleted.
		for (VersionedObjectBase<?> obj : op.m_Deletes)
			obj.afterDelete();
	}

	public void submit()
	{
		Submission sub = new Submission();
		for (VersionedObjectBase<?> obj : m_Objects.values())
		{
			if (obj.isDeleted())
			{
				// An object that was both created and deleted in this view is left out of the
				// check-in.
				if (!obj.isCreated())
					sub.getDeletes().add(CheckoutData.bagOf(obj));
			}
			else if (obj.isCreated() || obj.getState() == VersionedObjectBase.State.CheckedOut)
			{
				PropertyBag bag = CheckoutData.bagOf(obj);
				// A new object writes all its fields, and a checked-out object only its changes,
				// because the second argument is then true.
				obj.saveTo(bag, !obj.isCreated());
				(obj.isCreated() ? sub.getCreates() : sub.getChanges()).add(bag);
			}
		}
		// The check-in returns the new revision, and the changelist moves on to that revision.
		m_ViewID = m_Database.checkin(m_Changelist, sub);
		m_Database.advanceChangelist(m_Changelist, m_ViewID);

		// Deleted objects leave the map only now, after the datastore has accepted their deletion.
		m_Objects.values().removeIf(obj -> obj.isDeleted());
		for (VersionedObjectBase<?> obj : m_Objects.values())
			obj.submitted();
		// The entries hold states from before the check-in, so after a submit a revert reaches
		// back only to this point.
		m_UndoStack.clear();
	}

	public Checkpoint setCheckpoint()
	{
		return new CheckpointImpl(m_UndoStack.size(), m_Database.setCheckPoint(m_Changelist));
	}

	public void revert(Checkpoint checkpoint)
	{
		CheckpointImpl cp = (CheckpointImpl) checkpoint;
		// A null checkpoint means position 0 in both, which undoes the whole changelist since the
		// last submit.
		m_Database.undo(m_Changelist, cp == null ? 0 : cp.DatastoreCheckpoint);
		m_UndoStack.revertTo(cp == null ? 0 : cp.UndoPosition);
	}

	public void destroy()
	{
		// Repeated calls do nothing. Afterwards ensureReadable refuses every object of this view.
		if (!m_Destroyed)
		{
			m_Database.freeChangelist(m_Changelist);
			m_Objects.clear();
			m_Destroyed = true;
		}
	}

	public boolean isDestroyed()
	{
		return m_Destroyed;
	}

	void forget(VersionedObjectBase<?> obj)
	{
		// Called when an undone creation restores a null state, which removes the new object from
		// the map.
		m_Objects.remove(obj.getID());
	}

	private VersionedObjectBase<?> load(IPersistentObject.ID id, PropertyBag bag)
	{
		try
		{
			// Two arguments select the constructor for a stored object, and loadFrom fills it
			// before it enters the map. An InvalidOperation here becomes a ProgrammerError.
			VersionedObjectBase<?> obj = VersionedObjectFactory.create(this, id);
			obj.loadFrom(bag);
			m_Objects.put(id, obj);
			return obj;
		}
		catch (InvalidOperation x)
		{
			throw new com.welrizo.PolicyBroker.ProgrammerError("cannot load " + id, x);
		}
	}
}
