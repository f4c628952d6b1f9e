/*
 * Keeps an ordered, duplicate-free list of object IDs of one type for its owner, with undo
 * support. add and remove pass a copy of the list as it was before the change to markChange, and
 * revert restores that copy through getState. reset and resetArray fill the list from the bag and
 * then clear the change mark. writeToBag and writeToBagArray write only when the field is marked
 * changed. getClientInterface resolves the IDs lazily through a view.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Impl.VersionedObjectFactory;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.wfc.collections.Accumulator;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * References to other objects kept in the owner's bag, as their ids: packed into one text value
 * (reset/writeToBag) or as an int[] (resetArray/writeToBagArray).
 */
public final class VersionedObjectInternalCollectionField<T extends IVersionedObject, Impl extends VersionedObjectBase>
	extends BasicField
{
	private final Class<T> m_Class;
	private final ArrayList<IVersionedObject.ID> m_IDs = new ArrayList<IVersionedObject.ID>();

	public VersionedObjectInternalCollectionField(Class<T> cls, UndoStack undo_stack)
	{
		super(undo_stack);
		m_Class = cls;
	}

	/**
	 * Each iterator() call builds a new list, so an iterator already returned does not see later
	 * add or remove calls. m_Class.cast throws ClassCastException if an ID resolves to an object
	 * of another type.
	 */
	public ICollection<T> getClientInterface(final ViewImpl view)
	{
		return new ICollection<T>()
		{
			public Iterator<T> iterator()
			{
				ArrayList<T> objects = new ArrayList<T>();
				for (IVersionedObject.ID id : m_IDs)
					objects.add(m_Class.cast(view.getObject(id)));
				return objects.iterator();
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void add(Impl obj)
	{
		// markChange runs before the duplicate check, so adding an ID that is already present
		// still records a change.
		markChange(m_IDs.clone());
		if (!m_IDs.contains(obj.getID()))
			m_IDs.add(obj.getID());
	}

	@SuppressWarnings("unchecked")
	public void remove(Impl obj)
	{
		markChange(m_IDs.clone());
		m_IDs.remove(obj.getID());
	}

	public boolean contains(Impl obj)
	{
		return m_IDs.contains(obj.getID());
	}

	public void reset(PropertyBag bag, String name)
	{
		m_IDs.clear();
		// Each record holds a single token, which is parsed as an int and turned into a typed ID.
		// A non-numeric token throws NumberFormatException.
		for (IVersionedObject.ID id : new InlineDataStream.Input<IVersionedObject.ID, Accumulator<IVersionedObject.ID, String>>(
				new Accumulator<IVersionedObject.ID, String>()
				{
					public IVersionedObject.ID process(Iterator<? extends String> tokens)
					{
						return VersionedObjectFactory.getIDFromClass(m_Class, Integer.parseInt(tokens.next()));
					}
				}, bag, name))
			m_IDs.add(id);
		// Clearing the changes here keeps a freshly loaded list from being written back unchanged.
		clearChanges();
	}

	public void writeToBag(PropertyBag bag, String name)
	{
		if (isChanged())
		{
			InlineDataStream.Output<IVersionedObject.ID, Disperser<String, IVersionedObject.ID>> stream =
				new InlineDataStream.Output<IVersionedObject.ID, Disperser<String, IVersionedObject.ID>>(
					new Disperser<String, IVersionedObject.ID>()
					{
						public String[] process(IVersionedObject.ID id)
						{
							// IDs with values 4 and 9 become two records, "4" and "9", in list
							// order.
							return new String[] { Integer.toString(id.getValue()) };
						}
					});
			for (IVersionedObject.ID id : m_IDs)
				stream.out().put(id);
			stream.writeToBag(bag, name);
		}
	}

	public void resetArray(PropertyBag bag, String name)
	{
		m_IDs.clear();
		int[] ids = BagReader.Read(bag, name, int[].class);
		// When the read yields null, the list stays empty.
		if (ids != null)
			for (int id : ids)
				m_IDs.add(VersionedObjectFactory.getIDFromClass(m_Class, id));
		clearChanges();
	}

	public void writeToBagArray(PropertyBag bag, String name)
	{
		if (isChanged())
		{
			int[] ids = new int[m_IDs.size()];
			for (int i = 0; i < ids.length; ++i)
				ids[i] = m_IDs.get(i).getValue();
			bag.insert(name, ids);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void revert()
	{
		ArrayList<IVersionedObject.ID> stored = (ArrayList<IVersionedObject.ID>) getState(null);
		m_IDs.clear();
		// A null stored state leaves the list empty.
		if (stored != null)
			m_IDs.addAll(stored);
	}
}
