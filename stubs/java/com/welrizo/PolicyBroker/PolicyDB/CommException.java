// Stand-in for the client library of the Policy Broker's datastore (see README, Stand-ins).
package com.welrizo.PolicyBroker.PolicyDB;

/**
 * The datastore could not be reached.
 */
public class CommException extends DBException
{
	private static final long serialVersionUID = 1L;

	public CommException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
