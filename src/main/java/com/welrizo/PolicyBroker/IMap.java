package com.welrizo.PolicyBroker;

/**
 * Read view of a map of the object model.
 */
public interface IMap<K, V>
{
	/**
	 * Only lookup is offered; there is no way to change the map.
	 */
	public abstract V get(K key);
}
