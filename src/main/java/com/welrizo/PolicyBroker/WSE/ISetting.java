/*
 * Exposes a key, an untyped value and a typed ID, which carries this interface's TypeMap type id.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * One key/value setting of web filtering.
 */
public interface ISetting extends IVersionedObject
{
	public static final short TypeValue = TypeMap.getTypeIdOf(ISetting.class);

	String getKey();

	Object getValue();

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
