package com.welrizo.PolicyBroker;

/**
 * Read view of a collection of the object model.
 */
public interface ICollection<T> extends Iterable<T>
{
}
