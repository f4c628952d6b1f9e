package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;

/**
 * Reads typed values from a bag: null for a missing key, and numbers converted between their boxes
 * (the datastore may keep a Short that the code reads as an Integer, and back).
 */
public final class BagReader
{
	private BagReader()
	{
	}

	public static <T> T Read(PropertyBag bag, String name, Class<T> cls)
	{
		Object value = bag.get(name);
		if (value instanceof Number && !cls.isInstance(value))
		{
			Number num = (Number) value;
			if (cls == Integer.class)
				value = num.intValue();
			else if (cls == Short.class)
				value = num.shortValue();
			else if (cls == Long.class)
				value = num.longValue();
		}
		return cls.cast(value);
	}
}
