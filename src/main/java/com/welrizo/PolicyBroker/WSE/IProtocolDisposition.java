/*
 * Adds setters for the action, the logging flag and the bandwidth optimization, and a typed ID
 * built from this interface's registered type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A protocol disposition of a role.
 */
public interface IProtocolDisposition extends IProtocolDispositionData, INamedObject, IVersionedObject
{
	/**
	 * Looked up from TypeMap once, when the interface is initialized.
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IProtocolDisposition.class);

	void setAction(Action value);

	void setLogged(boolean value);

	void setBandwidthOptimization(BandwidthOptimization value);

	ID getID();

	public static final class ID extends IVersionedObject.ID
	{
		public ID(int val)
		{
			// Pairs the given value with this interface's TypeValue.
			super(TypeValue, val);
		}
	}
}
