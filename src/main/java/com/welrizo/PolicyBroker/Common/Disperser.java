package com.welrizo.PolicyBroker.Common;

/**
 * Splits one record into the tokens it is stored as.
 */
public interface Disperser<T, S>
{
	/**
	 * One record may yield any number of tokens, returned as one array.
	 */
	public abstract T[] process(S record);
}
