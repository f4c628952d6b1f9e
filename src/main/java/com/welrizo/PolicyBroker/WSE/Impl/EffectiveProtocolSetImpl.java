/*
 * Supplies the protocol factory that EffectiveSetImpl calls when a key is first merged; the
 * disposition passed in must be a ProtocolDispositionImpl.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.WSE.IProtocol;
import com.welrizo.PolicyBroker.WSE.IProtocolDispositionData;

import java.util.EnumSet;

/**
 * The effective protocol dispositions of a role.
 */
final class EffectiveProtocolSetImpl extends EffectiveSetImpl<IProtocol, IProtocolDispositionData>
{
	Mergeable createDisp(Object disp, EnumSet<?> lock)
	{
		return new EffectiveProtDispData((ProtocolDispositionImpl)disp, lock);
	}
}
