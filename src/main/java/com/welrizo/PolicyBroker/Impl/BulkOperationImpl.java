/*
 * Gathers three lists that ViewImpl.perform reads directly: reference changes, objects to check
 * out and objects to delete. Nothing reaches the datastore until perform runs. The add methods
 * skip null objects, and the checkout and delete methods skip objects already listed.
 */
package com.welrizo.PolicyBroker.Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the checkouts, deletions and reference changes that one datastore call performs
 * together. Adding an object for deletion lets it add what goes with it (beforeDelete).
 */
public final class BulkOperationImpl
{
	static final class Reference
	{
		final VersionedObjectBase<?> Target;
		final VersionedObjectBase<?> Referrer;
		final int Delta;

		Reference(VersionedObjectBase<?> target, VersionedObjectBase<?> referrer, int delta)
		{
			Target = target;
			Referrer = referrer;
			Delta = delta;
		}
	}

	/**
	 * Package-visible so that perform can walk these lists without accessors.
	 */
	final List<Reference> m_References = new ArrayList<Reference>();
	final List<VersionedObjectBase<?>> m_Checkouts = new ArrayList<VersionedObjectBase<?>>();
	final List<VersionedObjectBase<?>> m_Deletes = new ArrayList<VersionedObjectBase<?>>();

	public BulkOperationImpl()
	{
	}

	public void internalAddForReference(VersionedObjectBase<?> target, VersionedObjectBase<?> referrer, int delta)
	{
		// A null target is dropped without error; the referrer is not checked here.
		if (target != null)
			m_References.add(new Reference(target, referrer, delta));
	}

	public void addForDelete(VersionedObjectBase<?> obj)
	{
		internalAddForDelete(obj);
	}

	public void internalAddForDelete(VersionedObjectBase<?> obj)
	{
		// The object is listed before beforeDelete runs, so an object that a cascade reaches a
		// second time is skipped here. Mutual cascades therefore end after one pass over each
		// object.
		if (obj == null || m_Deletes.contains(obj))
			return;
		m_Deletes.add(obj);
		obj.beforeDelete(this);
	}

	public void internalAddForCheckout(VersionedObjectBase<?> obj)
	{
		if (obj != null && !m_Checkouts.contains(obj))
			m_Checkouts.add(obj);
	}
}
