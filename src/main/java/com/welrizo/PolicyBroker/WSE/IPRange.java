/*
 * Immutable pair of first and last addresses with value equality. Both endpoints must be non-null
 * for isRange, hashCode and equals to work.
 */
package com.welrizo.PolicyBroker.WSE;

import java.net.InetAddress;

public final class IPRange 
{
	public IPRange(InetAddress first, InetAddress  last)
	{
		m_First = first;
		m_Last = last;
	}
	
	public InetAddress getFirst()
	{
		return m_First;
	}
	
	public InetAddress getLast()
	{
		return m_Last;
	}
	
	/**
	 * Returns false when both endpoints are equal, which means the range covers a single address.
	 */
	public boolean isRange()
	{
		return !m_First.equals(m_Last);
	}
	
	@Override
	public int hashCode() 
	{
		final int PRIME = 31;
		int result = 1;
		// Starting from 1, the result becomes 961 + 31*hash(first) + hash(last).
		result = PRIME * result + m_First.hashCode();
		result = PRIME * result + m_Last.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		IPRange other = (IPRange)obj;
		if (!m_First.equals(other.m_First))
			return false;
		if (!m_Last.equals(other.m_Last))
			return false;
		return true;
	}

	private final InetAddress m_First;
	private final InetAddress m_Last;
}
