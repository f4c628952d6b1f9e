package com.welrizo.wfc.collections;

/**
 * A destination that values are written to through an output iterator.
 */
public interface OutputIterable<T>
{
	/**
	 * Returns an iterator whose put calls write into this destination.
	 */
	public abstract OutputIterator<T> out();
}
