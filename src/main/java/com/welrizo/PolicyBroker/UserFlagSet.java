package com.welrizo.PolicyBroker;

/**
 * The flags of a user account, stored as one int mask.
 */
public final class UserFlagSet
{
	private final int m_Mask;

	/**
	 * The no-argument form has no flag set: its mask is 0.
	 */
	public UserFlagSet()
	{
		this(0);
	}

	public UserFlagSet(int mask)
	{
		m_Mask = mask;
	}

	public int intValue()
	{
		return m_Mask;
	}
}
