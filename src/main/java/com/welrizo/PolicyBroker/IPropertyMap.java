package com.welrizo.PolicyBroker;

/**
 * Named values, such as the datastore's globals.
 */
public interface IPropertyMap
{
	/**
	 * Values are strings, so callers must convert numbers themselves.
	 */
	public abstract String get(String name);

	public abstract void set(String name, String value);
}
