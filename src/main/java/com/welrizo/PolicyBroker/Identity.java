package com.welrizo.PolicyBroker;

/**
 * A user that logs on: a local account of the datastore, or a directory (remote) account.
 */
public final class Identity
{
	public static enum Type
	{
		Local, Remote
	}

	private final Type m_Type;
	private final String m_Value;

	public Identity(Type type, String value)
	{
		m_Type = type;
		m_Value = value;
	}

	public Type getType()
	{
		return m_Type;
	}

	public String getValue()
	{
		return m_Value;
	}

	/**
	 * The kind of account, as the datastore receives it with a logon on behalf of this user.
	 */
	public String getMembership()
	{
		// The enum constant's name, so "Local" or "Remote"; renaming a constant changes what the
		// datastore receives.
		return m_Type.name();
	}
}
