// Stand-in for the client library of the Policy Broker's datastore (see README, Stand-ins).
package com.welrizo.PolicyBroker.PolicyDB;

/**
 * A datastore call failed.
 */
public class DBException extends Exception
{
	private static final long serialVersionUID = 1L;

	public DBException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
