package com.welrizo.PolicyBroker.Utils;

import com.welrizo.PolicyBroker.Common.PropertyBag;

/**
 * Reads typed values from a bag; a missing key reads as null.
 */
public final class BagReader
{
	private BagReader()
	{
	}

	public static <T> T Read(PropertyBag bag, String name, Class<T> cls)
	{
		// A value of another type throws ClassCastException rather than reading as null.
		return cls.cast(bag.get(name));
	}
}
