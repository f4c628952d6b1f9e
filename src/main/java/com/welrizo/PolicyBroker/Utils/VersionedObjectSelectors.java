/*
 * Builds VersionedObjectSelector instances: a conjunction of two selectors, a selector that
 * accepts every object, and a selector that matches objects by their owner.
 */
package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;

/**
 * The common selectors.
 */
public final class VersionedObjectSelectors
{
	private VersionedObjectSelectors()
	{
	}

	public static VersionedObjectSelector and(final VersionedObjectSelector first, final VersionedObjectSelector second)
	{
		return new VersionedObjectSelector()
		{
			public boolean matches(VersionedObjectBase obj)
			{
				// The && short-circuits, so second is not consulted for objects that first
				// rejects.
				return first.matches(obj) && second.matches(obj);
			}
		};
	}

	public static VersionedObjectSelector getAllSelector()
	{
		return new VersionedObjectSelector()
		{
			public boolean matches(VersionedObjectBase obj)
			{
				return true;
			}
		};
	}

	/**
	 * Selects the objects owned by the given object.
	 */
	public static <T> VersionedObjectSelector getOwnerSelector(final IVersionedObject.ID owner)
	{
		return new VersionedObjectSelector()
		{
			public boolean matches(VersionedObjectBase obj)
			{
				IVersionedObject obj_owner = obj.getOwner();
				// Only the int values are compared, not the type part of the IDs. An object with
				// no owner never matches.
				return obj_owner != null && obj_owner.getID().getValue() == owner.getValue();
			}
		};
	}
}
