/*
 * Presents a merged category disposition as data. Each getter casts the winning disposition held
 * by Mergeable to CategoryDispositionImpl and forwards the call to it, so it returns that
 * disposition's current values.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.WSE.BandwidthOptimization;
import com.welrizo.PolicyBroker.WSE.ICategoryDispositionData;

import java.util.EnumSet;

/**
 * The effective disposition of a category for a role.
 */
final class EffectiveCatDispData extends EffectiveSetImpl.Mergeable implements ICategoryDispositionData
{
	EffectiveCatDispData(CategoryDispositionImpl disp, EnumSet<?> lock)
	{
		super(disp, lock);
	}

	public Action getAction()
	{
		return ((CategoryDispositionImpl)m_Disposition).getAction();
	}

	public boolean isBlockKeywords()
	{
		return ((CategoryDispositionImpl)m_Disposition).isBlockKeywords();
	}

	public BandwidthOptimization getBandwidthOptimization()
	{
		return ((CategoryDispositionImpl)m_Disposition).getBandwidthOptimization();
	}
}
