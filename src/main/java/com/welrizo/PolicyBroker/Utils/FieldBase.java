package com.welrizo.PolicyBroker.Utils;

/**
 * A persisted member of a versioned object: it knows whether it changed since the last submit, and
 * can be submitted or reverted.
 */
public abstract class FieldBase
{
	/**
	 * Subclasses write to the bag only while this is true.
	 */
	public abstract boolean isChanged();

	public abstract void submit();

	public abstract void revert();
}
