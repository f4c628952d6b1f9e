package com.welrizo.wfc.collections;

import java.util.Iterator;

/**
 * Builds one record from the tokens it was stored as.
 */
public interface Accumulator<R, T>
{
	/**
	 * Reads the tokens of one record from the iterator and returns the rebuilt record.
	 */
	public abstract R process(Iterator<? extends T> tokens);
}
