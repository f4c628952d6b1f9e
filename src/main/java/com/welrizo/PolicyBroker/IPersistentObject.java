package com.welrizo.PolicyBroker;

/**
 * An object the datastore keeps; its ID is the registered type id and the value the datastore gave it.
 */
public interface IPersistentObject
{
	public static class ID
	{
		private final short m_Type;
		private final int m_Value;

		public ID(short type, int value)
		{
			m_Type = type;
			m_Value = value;
		}

		public short getType()
		{
			return m_Type;
		}

		public int getValue()
		{
			return m_Value;
		}

		@Override
		public boolean equals(Object o)
		{
			// Any ID subclass equals another with the same type and value.
			return (o instanceof ID) && ((ID) o).m_Type == m_Type && ((ID) o).m_Value == m_Value;
		}

		@Override
		public int hashCode()
		{
			// The hash uses both parts, as equals does: type 3 and value 7 give 100.
			return m_Type * 31 + m_Value;
		}

		@Override
		public String toString()
		{
			return m_Type + ":" + m_Value;
		}
	}
}
