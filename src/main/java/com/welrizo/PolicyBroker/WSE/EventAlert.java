package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.IIntValued;

import java.util.EnumSet;

/**
 * An alert on events: sent to its destinations once the minimum number of events is reached.
 */
public final class EventAlert
{
	/**
	 * Each destination is a separate bit, so a set fits in one int: Email and SNMP give 1 | 4 = 5.
	 */
	public static enum Destination implements IIntValued, IBitSet<Destination>
	{
		Email ( 1 << 0 ),
		Console ( 1 << 1 ),
		SNMP ( 1 << 2 );

		@Override
		public int intValue()
		{
			return m_Value;
		}

		private Destination(int val)
		{
			m_Value = val;
		}

		private final int m_Value;
	}

	private final int m_Minimum;
	private final EnumSet<Destination> m_Destinations;

	/**
	 * An alert on the first event, to no destination.
	 */
	public EventAlert()
	{
		// Minimum 1: alerts on the first event.
		this(1, EnumSet.noneOf(Destination.class));
	}

	public EventAlert(int minimum, EnumSet<Destination> destinations)
	{
		m_Minimum = minimum;
		// The set is kept as given, not copied. Later changes by the caller show up here and in
		// equals and hashCode.
		m_Destinations = destinations;
	}

	public int getMinimum()
	{
		return m_Minimum;
	}

	public EnumSet<Destination> getDestinations()
	{
		return m_Destinations;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof EventAlert && ((EventAlert) o).m_Minimum == m_Minimum
			&& ((EventAlert) o).m_Destinations.equals(m_Destinations);
	}

	@Override
	public int hashCode()
	{
		// Uses the same fields as equals.
		return m_Minimum * 31 + m_Destinations.hashCode();
	}
}
