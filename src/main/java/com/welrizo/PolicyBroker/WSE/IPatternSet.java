package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;

/**
 * An object that stands for a set of patterns, such as a policy exception.
 */
public interface IPatternSet extends IVersionedObject
{
}
