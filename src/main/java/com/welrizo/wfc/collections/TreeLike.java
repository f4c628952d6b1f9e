package com.welrizo.wfc.collections;

/**
 * A node of a tree.
 */
public interface TreeLike<T>
{
	/**
	 * The node one level above this one.
	 */
	public abstract T getParent();
}
