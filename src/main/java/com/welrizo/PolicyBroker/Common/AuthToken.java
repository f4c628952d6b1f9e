package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;

/**
 * The session token of a logon; a null token means the logon was refused.
 */
public final class AuthToken implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final String m_Value;

	public AuthToken(String value)
	{
		m_Value = value;
	}

	public boolean isNull()
	{
		// A null value marks a refused logon, so check this before using getValue().
		return m_Value == null;
	}

	public String getValue()
	{
		return m_Value;
	}
}
