package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;

/**
 * Picks objects out of a scan of one type.
 */
public interface VersionedObjectSelector
{
	/**
	 * True keeps obj in the result.
	 */
	public abstract boolean matches(VersionedObjectBase obj);
}
