/*
 * Presents a stored list as an ISequence whose iterator converts each element only when next()
 * reads it; convert() is also used by CollectionImpl.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.ISequence;
import com.welrizo.PolicyBroker.OutOfSyncException;
import com.welrizo.wfc.collections.Converter;

import java.util.Iterator;
import java.util.List;

/**
 * Client view of a stored list, converting each element as it is read.
 */
public final class SequenceImpl<T, S, E extends Exception> implements ISequence<T>
{
	private final List<S> m_List;
	private final Converter<T, S, ? extends E> m_Converter;

	public SequenceImpl(List<S> list, Converter<T, S, ? extends E> converter)
	{
		m_List = list;
		m_Converter = converter;
	}

	public Iterator<T> iterator()
	{
		final Iterator<S> it = m_List.iterator();
		return new Iterator<T>()
		{
			public boolean hasNext()
			{
				return it.hasNext();
			}

			public T next()
			{
				return convert(m_Converter, it.next());
			}
		};
	}

	static <T, S> T convert(Converter<T, S, ?> converter, S stored)
	{
		// Unchecked converter errors pass through as they are; only checked exceptions are wrapped
		// as a ServerProblem OutOfSyncException, since next() cannot declare them.
		try
		{
			return converter.convert(stored);
		}
		catch (RuntimeException x)
		{
			throw x;
		}
		catch (Exception x)
		{
			throw new OutOfSyncException(OutOfSyncException.ErrorCode.ServerProblem, x);
		}
	}
}
