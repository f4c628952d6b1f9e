package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.WSE.ICatToRC;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The category to risk class assignments in effect for a role, combined from the top role down.
 */
final class CatToRCColImpl implements ICollection<ICatToRC>
{
	private final List<ICatToRC> m_List = new ArrayList<ICatToRC>();

	/**
	 * A later assignment of the same pair replaces an earlier one; an Unset one withdraws it.
	 */
	void combine(CatToRCImpl cat_to_rc)
	{
		// Drops every earlier entry for the same pair, so the list holds at most one per pair.
		m_List.removeIf(cur -> ((CatToRCImpl)cur).samePair(cat_to_rc));
		// An Unset entry only removes; the pair stays out until a later Set.
		if (cat_to_rc.getAction() == CatToRCImpl.Action.Set)
			m_List.add(cat_to_rc);
	}

	public Iterator<ICatToRC> iterator()
	{
		return m_List.iterator();
	}
}
