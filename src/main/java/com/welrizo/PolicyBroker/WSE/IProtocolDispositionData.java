package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;

/**
 * What is done with a protocol: a disposition, or the effective one of a role.
 */
public interface IProtocolDispositionData
{
	/**
	 * Each action has a fixed int value, 0 or 1, returned by intValue.
	 */
	public static enum Action implements IIntValued
	{
		Permit ( 0 ),
		Block ( 1 );

		@Override
		public int intValue()
		{
			return m_Value;
		}

		private Action(int val)
		{
			m_Value = val;
		}

		private final int m_Value;
	}

	Action getAction();

	/**
	 * Whether the use of the protocols of this disposition is logged
	 */
	boolean isLogged();

	/**
	 * The threshold 0 turns optimization off.
	 */
	BandwidthOptimization getBandwidthOptimization();
}
