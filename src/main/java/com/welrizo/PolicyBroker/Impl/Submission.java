package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBagList;

/**
 * What a view checks in: the bags of its new objects (full), of its changed objects (changed
 * fields only) and of its deleted objects (id only).
 */
final class Submission
{
	/**
	 * ViewImpl.submit fills these lists in place through the getters.
	 */
	private final PropertyBagList m_Creates = new PropertyBagList();
	private final PropertyBagList m_Changes = new PropertyBagList();
	private final PropertyBagList m_Deletes = new PropertyBagList();

	PropertyBagList getCreates()
	{
		return m_Creates;
	}

	PropertyBagList getChanges()
	{
		return m_Changes;
	}

	PropertyBagList getDeletes()
	{
		return m_Deletes;
	}
}
