package com.welrizo.wfc.collections;

/**
 * Converts between a client value and its stored form.
 */
public interface Converter<T, S, E extends Exception>
{
	public abstract T convert(S stored) throws E;

	/**
	 * The inverse of convert: gives the stored form of a client value.
	 */
	public abstract S reverseConvert(T value) throws E;
}
