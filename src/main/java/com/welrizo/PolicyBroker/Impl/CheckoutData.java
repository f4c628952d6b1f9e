package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;

/**
 * The three checkout lists of a bulk operation: reference changes (COR), checkouts for edit (COE)
 * and for delete (COD). Each bag names the object by "ID" and "TypeID".
 */
final class CheckoutData
{
	private final PropertyBagList m_COR = new PropertyBagList();
	private final PropertyBagList m_COE = new PropertyBagList();
	private final PropertyBagList m_COD = new PropertyBagList();

	/**
	 * Every list names an object by its id value and its type id.
	 */
	static PropertyBag bagOf(VersionedObjectBase<?> obj)
	{
		PropertyBag bag = new PropertyBag();
		bag.insert("ID", obj.getID().getValue());
		bag.insert("TypeID", obj.getID().getType());
		return bag;
	}

	/**
	 * Only the referrer's id value is sent, not its type; the referrer must not be null here,
	 * since its id is read.
	 */
	void addReference(VersionedObjectBase<?> target, VersionedObjectBase<?> referrer, int delta)
	{
		PropertyBag bag = bagOf(target);
		bag.insert("ReferrerID", referrer.getID().getValue());
		bag.insert("Delta", delta);
		m_COR.add(bag);
	}

	void addForEdit(VersionedObjectBase<?> obj)
	{
		m_COE.add(bagOf(obj));
	}

	void addForDelete(VersionedObjectBase<?> obj)
	{
		m_COD.add(bagOf(obj));
	}

	PropertyBagList getCORList()
	{
		return m_COR;
	}

	PropertyBagList getCOEList()
	{
		return m_COE;
	}

	PropertyBagList getCODList()
	{
		return m_COD;
	}
}
