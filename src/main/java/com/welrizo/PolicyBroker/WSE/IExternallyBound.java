package com.welrizo.PolicyBroker.WSE;

/**
 * An object that the filtering engine knows by an id of its own.
 */
public interface IExternallyBound
{
	/**
	 * The engine's own id for this object, apart from getID.
	 */
	int getExternalID();
}
