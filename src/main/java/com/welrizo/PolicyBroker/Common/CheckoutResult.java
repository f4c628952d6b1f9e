package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of a checkout: the ids of the objects the datastore refused (empty when all were
 * granted).
 */
public final class CheckoutResult implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final ArrayList<Integer> m_Refused;

	public CheckoutResult(List<Integer> refused)
	{
		// Copied, so later changes to the caller's list do not alter the result; a null list
		// throws NullPointerException.
		m_Refused = new ArrayList<Integer>(refused);
	}

	public List<Integer> getRefused()
	{
		return m_Refused;
	}
}
