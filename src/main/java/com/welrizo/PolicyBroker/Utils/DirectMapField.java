/*
 * Keeps a map in the owner's bag as one packed text value. reset() parses the entries through
 * InlineDataStream and clears the undo states; add() and remove() first push a copy of the whole
 * map, revert() restores the newest copy, and writeToBag() repacks every entry only while a change
 * is recorded.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.Impl.UndoStack;
import com.welrizo.wfc.collections.Accumulator;
import com.welrizo.wfc.collections.Converter;
import com.welrizo.wfc.collections.Pair;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map kept in the owner's own bag, as one packed value. The client sees keys and values through
 * the converters; each change records the whole map before it.
 */
public final class DirectMapField<KI, KS, VI, VS> extends BasicField
{
	/**
	 * LinkedHashMap keeps insertion order, so entries are packed and listed in the order they were
	 * loaded or added.
	 */
	private final LinkedHashMap<KS, VS> m_Map = new LinkedHashMap<KS, VS>();
	private final Converter<KI, KS, ? extends RuntimeException> m_KeyConverter;
	private final Converter<VI, VS, ? extends RuntimeException> m_ValueConverter;

	public DirectMapField(Converter<KI, KS, ? extends RuntimeException> key_converter,
	                      Converter<VI, VS, ? extends RuntimeException> value_converter,
	                      UndoStack undo_stack)
	{
		super(undo_stack);
		m_KeyConverter = key_converter;
		m_ValueConverter = value_converter;
	}

	public IMap<KI, VI> getClientInterface()
	{
		return new IMap<KI, VI>()
		{
			public VI get(KI key)
			{
				// The client key is turned into its stored form for the lookup; a missing key or a
				// null stored value yields null without calling the value converter.
				VS value = m_Map.get(m_KeyConverter.reverseConvert(key));
				return value == null ? null : m_ValueConverter.convert(value);
			}
		};
	}

	@SuppressWarnings("unchecked")
	public void add(KS key, VI value)
	{
		// The key arrives already in stored form, while the value is converted from its client
		// form; the clone is a shallow copy taken before the change.
		markChange(m_Map.clone());
		m_Map.put(key, m_ValueConverter.reverseConvert(value));
	}

	@SuppressWarnings("unchecked")
	public void remove(KS key)
	{
		markChange(m_Map.clone());
		m_Map.remove(key);
	}

	public Iterable<Map.Entry<KS, VS>> getEntries()
	{
		return m_Map.entrySet();
	}

	public void reset(Accumulator<Pair<KS, VS>, String> parser, PropertyBag bag, String name)
	{
		m_Map.clear();
		for (Pair<KS, VS> entry : new InlineDataStream.Input<Pair<KS, VS>, Accumulator<Pair<KS, VS>, String>>(parser, bag, name))
			m_Map.put(entry.first, entry.second);
		clearChanges();
	}

	public void writeToBag(Disperser<String, Map.Entry<KS, VS>> parser, PropertyBag bag, String name)
	{
		if (isChanged())
		{
			InlineDataStream.Output<Map.Entry<KS, VS>, Disperser<String, Map.Entry<KS, VS>>> stream =
				new InlineDataStream.Output<Map.Entry<KS, VS>, Disperser<String, Map.Entry<KS, VS>>>(parser);
			for (Map.Entry<KS, VS> entry : m_Map.entrySet())
				stream.out().put(entry);
			stream.writeToBag(bag, name);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void revert()
	{
		// A null state leaves the map empty.
		Map<KS, VS> stored = (Map<KS, VS>) getState(null);
		m_Map.clear();
		if (stored != null)
			m_Map.putAll(stored);
	}
}
