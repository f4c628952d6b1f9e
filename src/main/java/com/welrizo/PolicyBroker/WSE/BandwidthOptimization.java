package com.welrizo.PolicyBroker.WSE;

/**
 * Bandwidth optimization of a disposition: the share of the bandwidth (percent) above which it
 * applies; 0 turns it off.
 */
public final class BandwidthOptimization
{
	/**
	 * Percent of the bandwidth; 0 turns it off. No range is checked.
	 */
	private final int m_Threshold;

	public BandwidthOptimization(int threshold)
	{
		m_Threshold = threshold;
	}

	public int getThreshold()
	{
		return m_Threshold;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof BandwidthOptimization && ((BandwidthOptimization) o).m_Threshold == m_Threshold;
	}

	@Override
	public int hashCode()
	{
		// Equal thresholds give equal hashes, as equals needs.
		return m_Threshold;
	}
}
