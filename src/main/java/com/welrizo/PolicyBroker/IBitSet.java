package com.welrizo.PolicyBroker;

import java.util.EnumSet;

/**
 * An enum whose constants are single bits, so a set of them is stored as one int mask.
 */
public interface IBitSet<E extends Enum<E> & IIntValued & IBitSet<E>>
{
	public static final class Factory
	{
		private Factory()
		{
		}

		public static <E extends Enum<E> & IIntValued & IBitSet<E>> EnumSet<E> valueOf(Class<E> cls, int mask)
		{
			EnumSet<E> set = EnumSet.noneOf(cls);
			// A constant joins the set when any of its bits is set: mask 5 takes the constants
			// with values 1 and 4.
			for (E e : cls.getEnumConstants())
				if ((mask & e.intValue()) != 0)
					set.add(e);
			return set;
		}

		public static <E extends Enum<E> & IIntValued & IBitSet<E>> int intValue(EnumSet<E> set)
		{
			// An empty set gives 0.
			int mask = 0;
			for (E e : set)
				mask |= e.intValue();
			return mask;
		}
	}
}
