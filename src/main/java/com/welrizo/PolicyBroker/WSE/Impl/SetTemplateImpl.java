/*
 * Keeps a map from key objects to a disposition and a lock set, held in a DirectMapField that
 * records edits on the view's undo stack. Both constructors build the map and store the type ids
 * of the key and disposition classes. loadFrom uses those type ids to turn the bare integers in
 * the bag's "Map" entry back into IDs, and saveTo writes the same three integers per entry.
 * setDisposition adds or removes an entry after ensureWritable, and getMap gives the client view
 * after ensureReadable.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.DirectMapField;
import com.welrizo.PolicyBroker.Utils.Extractors;
import com.welrizo.wfc.collections.Pair;

import java.util.EnumSet;
import java.util.Map;

/**
 * The category or protocol dispositions that a role hands down to its sub-roles, each with its
 * lock; kept in the template's bag as id, disposition id and lock mask.
 */
abstract class SetTemplateImpl<X extends IVersionedObject.ID, K extends IVersionedObject, D extends IVersionedObject>
	extends NamedObjectImpl<X>
{
	/**
	 * What of an entry the roles below can't change.
	 */
	static enum Lock implements IIntValued, IBitSet<Lock>
	{
		/**
		 * Bit value 1 is what IBitSet.Factory reads through intValue when it turns a lock set into
		 * the stored mask and back, so changing it changes the meaning of masks already in bags.
		 */
		Disposition ( 1 );

		public int intValue()
		{
			return m_Value;
		}

		private Lock(int val)
		{
			m_Value = val;
		}

		private final int m_Value;
	}

	/**
	 * One entry: the disposition and its lock.
	 */
	static final class ValueBase
	{
		private final ViewImpl m_View;
		private final IVersionedObject.ID m_DispositionID;
		private final EnumSet<Lock> m_Lock;

		ValueBase(ViewImpl view, IVersionedObject.ID disposition_id, EnumSet<Lock> lock)
		{
			m_View = view;
			m_DispositionID = disposition_id;
			m_Lock = lock;
		}

		Object internalGetDisposition()
		{
			// Only the id is held, so the disposition is looked up in the view on every call.
			return m_View.getObject(m_DispositionID);
		}

		EnumSet<Lock> internalGetLock()
		{
			return m_Lock;
		}
	}

	/**
	 * Keyed by the key object's ID. The VersionedObjectByID extractor resolves IDs to objects of
	 * the key class through the view for the client interface, and the identity extractor hands
	 * out each ValueBase as stored.
	 */
	final DirectMapField<K, IVersionedObject.ID, ValueBase, ValueBase> m_Map;
	/**
	 * loadFrom passes this and m_DispType to TypeMap.createIDFor, because the bag keeps only the
	 * integer values of the IDs.
	 */
	final short m_KeyType;
	final short m_DispType;

	SetTemplateImpl(ViewImpl view, X id, Class<K> key_cls, Class<D> disp_cls)
	{
		super(view, id);
		m_Map = createMap(view, key_cls);
		m_KeyType = TypeMap.getTypeIdOf(key_cls);
		m_DispType = TypeMap.getTypeIdOf(disp_cls);
	}

	SetTemplateImpl(ViewImpl view, X id, IPersistentObject.ID owner_id, Object creation_data, Class<K> key_cls,
	                Class<D> disp_cls)
	{
		super(view, id, owner_id, creation_data);
		m_Map = createMap(view, key_cls);
		m_KeyType = TypeMap.getTypeIdOf(key_cls);
		m_DispType = TypeMap.getTypeIdOf(disp_cls);
	}

	private static <K extends IVersionedObject> DirectMapField<K, IVersionedObject.ID, ValueBase, ValueBase> createMap(
		ViewImpl view, Class<K> key_cls)
	{
		return new DirectMapField<K, IVersionedObject.ID, ValueBase, ValueBase>(
			new Extractors.VersionedObjectByID<K, IVersionedObject.ID>(view, key_cls),
			new Extractors.IdentityExtractor<ValueBase, ValueBase>(), view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		// Each entry takes three strings from the iterator in this order: key id, disposition id,
		// lock mask. For example "12", "7", "1" gives key 12 and disposition 7 with Disposition
		// locked. Java evaluates the arguments left to right, so the nesting fixes the order, and
		// it must match the array written by saveTo.
		m_Map.reset(it -> new Pair<IVersionedObject.ID, ValueBase>(
			(IVersionedObject.ID)TypeMap.createIDFor(m_KeyType, Integer.parseInt(it.next())),
			new ValueBase(getView(), (IVersionedObject.ID)TypeMap.createIDFor(m_DispType, Integer.parseInt(it.next())),
			              IBitSet.Factory.valueOf(Lock.class, Integer.parseInt(it.next())))), bag, "Map");
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		// Writes each entry as the triple of key id, disposition id and lock mask, in the order
		// loadFrom reads it back.
		m_Map.writeToBag((Map.Entry<IVersionedObject.ID, ValueBase> entry) -> new String[] {
			Integer.toString(entry.getKey().getValue()), Integer.toString(entry.getValue().m_DispositionID.getValue()),
			Integer.toString(IBitSet.Factory.intValue(entry.getValue().m_Lock)) }, bag, "Map");
	}

	IMap<K, ValueBase> getMap()
	{
		ensureReadable();
		return m_Map.getClientInterface();
	}

	public void setDisposition(K key, D disp, boolean locked)
	{
		ensureWritable();
		// A null disposition removes the key's entry. Otherwise the entry is replaced, with
		// locked=true giving {Disposition}, stored as mask 1. key is dereferenced in both
		// branches.
		if (disp == null)
			m_Map.remove(key.getID());
		else
			m_Map.add(key.getID(), new ValueBase(getView(), disp.getID(),
				locked ? EnumSet.of(Lock.Disposition) : EnumSet.noneOf(Lock.class)));
	}
}
