package com.welrizo.PolicyBroker;

/**
 * An operation the object model could not carry out.
 */
public class InvalidOperation extends Exception
{
	/**
	 * Checked, unlike the other errors here, so callers must handle or declare it.
	 */
	public InvalidOperation(String message)
	{
		super(message);
	}
}
