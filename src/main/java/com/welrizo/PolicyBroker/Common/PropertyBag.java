package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The stored form of an object: named values (Integer, Short, Boolean, String, byte[], int[], Date).
 * Bags travel to and from the datastore, so they are serializable.
 */
public final class PropertyBag implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * A linked map keeps insertion order, so entries() and toString() list values in the order
	 * they were inserted.
	 */
	private final LinkedHashMap<String, Object> m_Values = new LinkedHashMap<String, Object>();

	public PropertyBag()
	{
	}

	public PropertyBag(PropertyBag other)
	{
		// Copies the entries only; array values such as byte[] stay shared with the other bag.
		m_Values.putAll(other.m_Values);
	}

	public void insert(String name, Object value)
	{
		m_Values.put(name, value);
	}

	public Object get(String name)
	{
		return m_Values.get(name);
	}

	public boolean contains(String name)
	{
		return m_Values.containsKey(name);
	}

	public Set<Map.Entry<String, Object>> entries()
	{
		return m_Values.entrySet();
	}

	@Override
	public String toString()
	{
		return m_Values.toString();
	}
}
