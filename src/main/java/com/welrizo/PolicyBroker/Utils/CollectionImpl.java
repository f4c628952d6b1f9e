package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.wfc.collections.Converter;

import java.util.Collection;
import java.util.Iterator;

/**
 * Client view of a stored collection; each element goes through the converter, or is handed out as
 * it is when there is none.
 */
public final class CollectionImpl<T> implements ICollection<T>
{
	private final Collection<?> m_Collection;
	private final Converter<T, Object, ?> m_Converter;

	@SuppressWarnings("unchecked")
	public CollectionImpl(Collection<?> collection, Converter<T, ?, ?> converter)
	{
		m_Collection = collection;
		// The cast lets the converter take elements of any stored type; a mismatch fails inside
		// convert.
		m_Converter = (Converter<T, Object, ?>) converter;
	}

	@SuppressWarnings("unchecked")
	public Iterator<T> iterator()
	{
		final Iterator<?> it = m_Collection.iterator();
		return new Iterator<T>()
		{
			public boolean hasNext()
			{
				return it.hasNext();
			}

			// No remove() is given, so Iterator's default throws UnsupportedOperationException.
			public T next()
			{
				Object stored = it.next();
				// Without a converter the cast is unchecked, so a wrong type fails only where the
				// caller uses the element.
				return m_Converter == null ? (T) stored : SequenceImpl.convert(m_Converter, stored);
			}
		};
	}
}
