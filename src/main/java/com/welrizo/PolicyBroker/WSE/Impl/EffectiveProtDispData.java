/*
 * Presents a merged protocol disposition as data. Each getter casts the winning disposition held
 * by Mergeable to ProtocolDispositionImpl and forwards the call to it, so it returns that
 * disposition's current values.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.WSE.BandwidthOptimization;
import com.welrizo.PolicyBroker.WSE.IProtocolDispositionData;

import java.util.EnumSet;

/**
 * The effective disposition of a protocol for a role.
 */
final class EffectiveProtDispData extends EffectiveSetImpl.Mergeable implements IProtocolDispositionData
{
	EffectiveProtDispData(ProtocolDispositionImpl disp, EnumSet<?> lock)
	{
		super(disp, lock);
	}

	public Action getAction()
	{
		return ((ProtocolDispositionImpl)m_Disposition).getAction();
	}

	public boolean isLogged()
	{
		return ((ProtocolDispositionImpl)m_Disposition).isLogged();
	}

	public BandwidthOptimization getBandwidthOptimization()
	{
		return ((ProtocolDispositionImpl)m_Disposition).getBandwidthOptimization();
	}
}
