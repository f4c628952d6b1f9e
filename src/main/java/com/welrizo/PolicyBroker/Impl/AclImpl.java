/*
 * Keeps one Rights entry per user role in insertion order. It loads the entries from a bag list
 * and writes them back as one bag per entry, and getMap gives a live read view over the same map.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.PolicyBroker.IAcl;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.IUserRole;
import com.welrizo.PolicyBroker.Utils.BagReader;

import java.util.LinkedHashMap;

/**
 * The rights that user roles hold on one object; stored as one bag per role ("RoleID", "Self",
 * "Descendant").
 */
final class AclImpl implements IAcl
{
	private final LinkedHashMap<IUserRole.ID, Rights> m_Entries = new LinkedHashMap<IUserRole.ID, Rights>();

	AclImpl()
	{
	}

	AclImpl(PropertyBagList bags)
	{
		// A role listed twice keeps only the later rights, since ids are equal when their type and
		// value match.
		for (PropertyBag bag : bags)
			m_Entries.put(new IUserRole.ID(BagReader.Read(bag, "RoleID", Integer.class)),
			              new Rights(BagReader.Read(bag, "Self", Integer.class),
			                         BagReader.Read(bag, "Descendant", Integer.class)));
	}

	void saveTo(PropertyBagList bags)
	{
		// Appends to the given list without clearing it, in the map's insertion order.
		for (java.util.Map.Entry<IUserRole.ID, Rights> entry : m_Entries.entrySet())
		{
			PropertyBag bag = new PropertyBag();
			bag.insert("RoleID", entry.getKey().getValue());
			bag.insert("Self", entry.getValue().getSelf());
			bag.insert("Descendant", entry.getValue().getDescendant());
			bags.add(bag);
		}
	}

	public void insert(IUserRole.ID uid, Rights rights)
	{
		m_Entries.put(uid, rights);
	}

	public void erase(IUserRole.ID uid)
	{
		m_Entries.remove(uid);
	}

	public Rights get(IUserRole.ID uid)
	{
		return m_Entries.get(uid);
	}

	public IMap<IUserRole.ID, Rights> getMap()
	{
		// The method reference reads the map on each call, so later inserts and erases show
		// through.
		return m_Entries::get;
	}
}
