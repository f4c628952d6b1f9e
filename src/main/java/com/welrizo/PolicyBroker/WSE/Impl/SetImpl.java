/*
 * Keeps a set of dispositions keyed by object, plus one default disposition. The map holds key and
 * disposition ids and resolves them to objects of the two classes the subclass gives. The same
 * classes give the type ids used to rebuild full ids on load. Setters check writability and go
 * through fields tied to the view's undo stack, and getDefault resolves the stored id through the
 * view.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IPersistentObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.DirectMapField;
import com.welrizo.PolicyBroker.Utils.Extractors;
import com.welrizo.PolicyBroker.Utils.IDField;
import com.welrizo.PolicyBroker.WSE.ISet;
import com.welrizo.wfc.collections.Pair;

import java.util.Map;

/**
 * A category or protocol set: the dispositions by key, kept in the set's bag as pairs of ids, and
 * the default disposition.
 */
abstract class SetImpl<X extends IVersionedObject.ID, K extends IVersionedObject, D extends IVersionedObject>
	extends NamedObjectImpl<X> implements ISet<K, D>
{
	final DirectMapField<K, IVersionedObject.ID, D, IVersionedObject.ID> m_Map;
	final IDField<IVersionedObject.ID> m_DefaultID;
	/**
	 * Type ids of the key and disposition classes, needed because the bag stores only the integer
	 * part of each id.
	 */
	final short m_KeyType;
	final short m_DispType;

	SetImpl(ViewImpl view, X id, Class<K> key_cls, Class<D> disp_cls)
	{
		super(view, id);
		m_Map = createMap(view, key_cls, disp_cls);
		m_DefaultID = new IDField<IVersionedObject.ID>(view.getUndoStack());
		m_KeyType = TypeMap.getTypeIdOf(key_cls);
		m_DispType = TypeMap.getTypeIdOf(disp_cls);
	}

	SetImpl(ViewImpl view, X id, IPersistentObject.ID owner_id, Object creation_data, Class<K> key_cls,
	        Class<D> disp_cls)
	{
		super(view, id, owner_id, creation_data);
		m_Map = createMap(view, key_cls, disp_cls);
		m_DefaultID = new IDField<IVersionedObject.ID>(view.getUndoStack());
		m_KeyType = TypeMap.getTypeIdOf(key_cls);
		m_DispType = TypeMap.getTypeIdOf(disp_cls);
	}

	private static <K extends IVersionedObject, D extends IVersionedObject> DirectMapField<K, IVersionedObject.ID, D, IVersionedObject.ID> createMap(
		ViewImpl view, Class<K> key_cls, Class<D> disp_cls)
	{
		return new DirectMapField<K, IVersionedObject.ID, D, IVersionedObject.ID>(
			new Extractors.VersionedObjectByID<K, IVersionedObject.ID>(view, key_cls),
			new Extractors.VersionedObjectByID<D, IVersionedObject.ID>(view, disp_cls),
			view.getUndoStack());
	}

	@Override
	protected void loadFrom(PropertyBag bag)
	{
		super.loadFrom(bag);
		// Each pair takes two strings from the iterator, key id then disposition id, each parsed
		// as an int and typed with the matching type id; for example, strings 12 and 40 give key
		// 12 and disposition 40. A non-numeric string throws NumberFormatException.
		m_Map.reset(it -> new Pair<IVersionedObject.ID, IVersionedObject.ID>(
			(IVersionedObject.ID)TypeMap.createIDFor(m_KeyType, Integer.parseInt(it.next())),
			(IVersionedObject.ID)TypeMap.createIDFor(m_DispType, Integer.parseInt(it.next()))), bag, "Map");
		m_DefaultID.reset(bag, "DefaultID", m_DispType);
	}

	@Override
	public void saveTo(PropertyBag bag, boolean changes_only)
	{
		super.saveTo(bag, changes_only);
		// Writes each entry as the same two strings, key id then disposition id, in the order
		// loadFrom reads them.
		m_Map.writeToBag((Map.Entry<IVersionedObject.ID, IVersionedObject.ID> entry) -> new String[] {
			Integer.toString(entry.getKey().getValue()), Integer.toString(entry.getValue().getValue()) }, bag, "Map");
		m_DefaultID.writeToBag(bag, "DefaultID");
	}

	public IMap<K, D> getMap()
	{
		ensureReadable();
		return m_Map.getClientInterface();
	}

	public void setDisposition(K key, D disp)
	{
		ensureWritable();
		// A null disposition removes the key instead of storing null; key itself must not be null
		// in either case.
		if (disp == null)
			m_Map.remove(key.getID());
		else
			m_Map.add(key.getID(), disp);
	}

	@SuppressWarnings("unchecked")
	public D getDefault()
	{
		ensureReadable();
		return (D)getView().getObject(m_DefaultID.getValue());
	}

	public void setDefault(D disp)
	{
		ensureWritable();
		// A null disposition clears the default by storing a null id.
		m_DefaultID.setValue(disp == null ? null : disp.getID());
	}
}
