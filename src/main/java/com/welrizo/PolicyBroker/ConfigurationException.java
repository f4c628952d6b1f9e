package com.welrizo.PolicyBroker;

/**
 * The versions of the library, its plug-ins and the database do not fit together.
 */
public class ConfigurationException extends RuntimeException
{
	/**
	 * Unchecked, so callers need not declare a version mismatch.
	 */
	public ConfigurationException(String message)
	{
		super(message);
	}
}
