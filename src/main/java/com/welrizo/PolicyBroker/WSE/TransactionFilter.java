/*
 * Two bit flags for transaction filtering, with conversions between an int mask and an EnumSet.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;

import java.util.EnumSet;

public enum TransactionFilter implements IIntValued
{
	Blocked(1 << 0),
	Permitted(1 << 1);

	final private int m_Value;
	private TransactionFilter(int val)
	{
		m_Value = val;
	}
	
	@Override
	public int intValue()
	{
		return m_Value;
	}

	public static EnumSet<TransactionFilter> valueOf(int val)
	{
		EnumSet<TransactionFilter> ret =
				EnumSet.noneOf(TransactionFilter.class);
		for(TransactionFilter filter: TransactionFilter.values())
		{
			// Tests that the flag's bit is already in val: val 3 yields both, val 1 only Blocked,
			// val 4 neither.
			if((filter.intValue() | val) == val)
				ret.add(filter);
		}
		return ret;
	}

	public static int valueOf(EnumSet<TransactionFilter> val)
	{
		int ret = 0;
		for(TransactionFilter filter: val)
		{
			ret |= filter.intValue();
		}
		return ret;
	}
}
