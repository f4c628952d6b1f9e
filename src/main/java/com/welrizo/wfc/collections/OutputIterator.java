package com.welrizo.wfc.collections;

/**
 * Writes values one after another.
 */
public interface OutputIterator<T>
{
	/**
	 * Writes one value after those already written.
	 */
	public abstract void put(T value);
}
