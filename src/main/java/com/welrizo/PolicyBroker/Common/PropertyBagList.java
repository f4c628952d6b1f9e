package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list of bags, as the datastore takes and returns them.
 */
public final class PropertyBagList implements Iterable<PropertyBag>, Serializable
{
	private static final long serialVersionUID = 1L;
	private final ArrayList<PropertyBag> m_Bags = new ArrayList<PropertyBag>();

	public void add(PropertyBag bag)
	{
		m_Bags.add(bag);
	}

	public int Size()
	{
		return m_Bags.size();
	}

	public Iterator<PropertyBag> iterator()
	{
		// This is the list's own iterator, so its remove() takes the bag out of this list.
		return m_Bags.iterator();
	}
}
