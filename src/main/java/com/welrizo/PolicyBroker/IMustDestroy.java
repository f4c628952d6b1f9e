package com.welrizo.PolicyBroker;

/**
 * An object holding a datastore session that its owner must release.
 */
public interface IMustDestroy
{
	/**
	 * Releases the session; isDestroyed tells whether this has already happened.
	 */
	public abstract void destroy();

	public abstract boolean isDestroyed();
}
