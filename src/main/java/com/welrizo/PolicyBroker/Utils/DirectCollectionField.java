package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.wfc.collections.Accumulator;

import java.util.ArrayList;

/**
 * A collection of values kept in the owner's own bag, as one packed value. Each change records
 * the whole collection before it, so revert restores it.
 */
public final class DirectCollectionField<T, S extends T> extends BasicField
{
	private final ArrayList<S> m_List = new ArrayList<S>();

	public DirectCollectionField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	public ICollection<T> getClientInterface()
	{
		// A live view of the list, without conversion, since S is a subtype of T.
		return new CollectionImpl<T>(m_List, null);
	}

	public Iterable<S> getValue()
	{
		return m_List;
	}

	/**
	 * Adds the value once; adding a value already held still counts as a change.
	 */
	@SuppressWarnings("unchecked")
	public void add(S value)
	{
		markChange(m_List.clone());
		// Equality is by equals(), so an equal value already held is not added twice.
		if (!m_List.contains(value))
			m_List.add(value);
	}

	@SuppressWarnings("unchecked")
	public void remove(S value)
	{
		markChange(m_List.clone());
		// Only the first equal element is removed; removing an absent value still counts as a
		// change.
		m_List.remove(value);
	}

	public void reset(PropertyBag bag, String name, Accumulator<S, String> parser)
	{
		m_List.clear();
		for (S value : new InlineDataStream.Input<S, Accumulator<S, String>>(parser, bag, name))
			m_List.add(value);
		// The loaded content becomes the base: it counts as unchanged and is not written back.
		clearChanges();
	}

	public void writeToBag(PropertyBag bag, String name, Disperser<String, S> parser)
	{
		// The whole collection is rewritten as one value, or nothing is written when it is
		// unchanged.
		if (isChanged())
		{
			InlineDataStream.Output<S, Disperser<String, S>> stream =
				new InlineDataStream.Output<S, Disperser<String, S>>(parser);
			for (S value : m_List)
				stream.out().put(value);
			stream.writeToBag(bag, name);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void revert()
	{
		ArrayList<S> stored = (ArrayList<S>) getState(null);
		m_List.clear();
		// A null state leaves the list empty.
		if (stored != null)
			m_List.addAll(stored);
	}
}
