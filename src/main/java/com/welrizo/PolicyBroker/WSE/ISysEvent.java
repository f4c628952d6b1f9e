/*
 * Declares only a typed ID, which carries the type id that TypeMap registers for this interface.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * A system event that the system alerts report.
 */
public interface ISysEvent extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ISysEvent.class);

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
