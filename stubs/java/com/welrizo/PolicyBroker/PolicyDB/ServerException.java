// Stand-in for the client library of the Policy Broker's datastore (see README, Stand-ins).
package com.welrizo.PolicyBroker.PolicyDB;

/**
 * The datastore refused or failed a call.
 */
public class ServerException extends DBException
{
	private static final long serialVersionUID = 1L;

	public static enum Type
	{
		AccessDenied, BadToken, BadRequest, InternalError
	}

	private final Type m_Type;

	public ServerException(Type type, String message)
	{
		super(type + ": " + message, null);
		m_Type = type;
	}

	public Type getType()
	{
		return m_Type;
	}
}
