package com.welrizo.PolicyBroker;

/**
 * Read view of an ordered sequence of the object model.
 */
public interface ISequence<T> extends Iterable<T>
{
}
