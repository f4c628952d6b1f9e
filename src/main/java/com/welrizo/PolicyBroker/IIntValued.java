package com.welrizo.PolicyBroker;

/**
 * An enum constant stored as its int value.
 */
public interface IIntValued
{
	/**
	 * The int the constant is stored as; changing it would misread stored data.
	 */
	public abstract int intValue();
}
