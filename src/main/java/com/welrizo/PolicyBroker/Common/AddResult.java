package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;

/**
 * The id the datastore reserved for a new object.
 */
public final class AddResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * A bare int; the object's type is not part of this result.
	 */
	private final int m_ID;

	public AddResult(int id)
	{
		m_ID = id;
	}

	public int getID()
	{
		return m_ID;
	}
}
