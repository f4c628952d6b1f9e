package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;

/**
 * What is done with a category: a disposition, or the effective one of a role.
 */
public interface ICategoryDispositionData
{
	/**
	 * Each action has a fixed int value, 0 to 3, returned by intValue.
	 */
	public static enum Action implements IIntValued
	{
		Permit ( 0 ),
		Block ( 1 ),
		Confirm ( 2 ),
		Quota ( 3 );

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
	 * Whether keywords are blocked in the categories of this disposition
	 */
	boolean isBlockKeywords();

	/**
	 * The threshold 0 turns optimization off.
	 */
	BandwidthOptimization getBandwidthOptimization();
}
