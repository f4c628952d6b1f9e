/*
 * Holds an ordered list of stored values and records an undo snapshot before the first edit.
 * append and remove pass a clone of the list to markChange only while hasState() is false, so the
 * snapshot is the list as it was before editing began. revert copies that snapshot back, while
 * submit, clear and both reset methods call clearChanges. Clients read the list through a lazily
 * built SequenceImpl, and writeToBag serializes the list only when isChanged() is true.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.ISequence;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.wfc.collections.Accumulator;
import com.welrizo.wfc.collections.OutputIterable;
import com.welrizo.wfc.collections.OutputIterator;

import java.util.ArrayList;

public final class DirectSequenceField <T, StoredType extends T>
	extends BasicField
{
	public DirectSequenceField(UndoStack undo_stack)
	{
		super(undo_stack);
	}

	/**
	 * Builds the wrapper on the first call and returns the same cached instance on later calls.
	 */
	public ISequence<T> getClientInterface()
	{
		getCollection();
		return m_Sequence;
	}

	public void submit()
	{
		clearChanges();
	}

	public void clear()
	{
		m_List.clear();
		clearChanges();
	}

	public void revert()
	{
		// A null snapshot leaves the list untouched; otherwise the snapshot's contents replace the
		// list in their stored order.
		ArrayList<StoredType> stored = (ArrayList<StoredType>) getState(null);
		if (stored != null)
		{
			m_List.clear();
			m_List.addAll(stored);
		}
	}

	/**
	 * Replaces the contents without taking a snapshot of the old list first.
	 */
	public void reset(Iterable<StoredType> col)
	{
		m_List.clear();
		for ( StoredType val : col )
			m_List.add(val);
		clearChanges();
	}
	
	public void reset(
		PropertyBag bag, String name,
		Accumulator<StoredType, String> parser
		)
	{
		InlineDataStream.Input<StoredType, 
				Accumulator<StoredType, String>>
			stream = new InlineDataStream.Input<StoredType,
				Accumulator<StoredType, String>>(parser, bag, name);
		reset(stream);
	}

	public void writeToBag(
		PropertyBag bag, String name,
		Disperser<String, StoredType> parser
		)
	{
		// With no recorded changes, nothing is written to the bag.
		if (isChanged())
		{
			InlineDataStream.Output<StoredType, 
					Disperser<String, StoredType>>
				stream = new InlineDataStream.Output<StoredType,
					Disperser<String, StoredType>>(parser);
			get(stream);
			stream.writeToBag(bag, name);
		}
	}
	
	public void append(StoredType val)
	{
		// The clone is taken before the add, so the snapshot leaves out the new value; for
		// example, appending b to [a] records [a].
		if ( !hasState() )
			markChange(m_List.clone());
		m_List.add(val);
	}

	public void remove(int idx)
	{
		if ( !hasState() )
			markChange(m_List.clone());
		m_List.remove(idx);
	}

	public void get(OutputIterable<StoredType> dest)
	{
		OutputIterator<StoredType> out = dest.out();
		for ( StoredType val : m_List )
			out.put(val);
	}
	
	private void getCollection()
	{
		if (m_Sequence == null)
		{
			// Wraps m_List itself, not a copy, and uses an identity extractor as the converter.
			m_Sequence = new SequenceImpl<T, StoredType, RuntimeException>(
				m_List, new Extractors.IdentityExtractor<T, StoredType>());
		}
	}

	private final ArrayList<StoredType> m_List = new ArrayList<StoredType>();
	private SequenceImpl<T, StoredType, ? extends RuntimeException>
		m_Sequence;
}
