/*
 * Links one policy exception, held by ID and looked up through the view on each call, to a set of
 * flags. InputParser and OutputParser convert a rule to and from two strings: the exception ID in
 * decimal, then the flags packed into one integer by IBitSet.Factory. The two parsers use the same
 * order, so OutputParser's strings can be read back by InputParser.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.IPolicyException;
import com.welrizo.PolicyBroker.WSE.IPolicyExceptionRule;
import com.welrizo.wfc.collections.Accumulator;

import java.util.EnumSet;
import java.util.Iterator;

final class PolicyExceptionRuleImpl implements IPolicyExceptionRule
{
	final static class InputParser implements
		Accumulator<PolicyExceptionRuleImpl, String>
	{
		private final ViewImpl m_View;
		
		InputParser(ViewImpl view)
		{
			m_View = view;
		}
		
		/**
		 * Reads exactly two tokens from the iterator. Too few throws NoSuchElementException, and a
		 * non-numeric token throws NumberFormatException.
		 */
		@Override public PolicyExceptionRuleImpl process(Iterator<? extends String> it)
		{
			IPolicyException.ID id =  new IPolicyException.ID(Integer.parseInt(it.next()));
			EnumSet<Flags> flags  = IBitSet.Factory.valueOf(Flags.class, 
					Integer.parseInt(it.next()));
			
			return new PolicyExceptionRuleImpl(m_View, id, flags);
		}
	} 
	
	final static class OutputParser implements 
		Disperser<String, PolicyExceptionRuleImpl>
	{
		@Override public String[] process(PolicyExceptionRuleImpl val)
		{
			// The order, ID first and then packed flags, must match InputParser.
			return new String[] 
		    {
				Integer.toString(val.getPolicyException().getID().getValue()),
				Integer.toString(IBitSet.Factory.intValue(val.getFlags()))
		    };
		}
	}

	
	PolicyExceptionRuleImpl(ViewImpl view, IPolicyException.ID
		policy_exception_id, EnumSet<Flags> flags)
	{
		m_View = view;
		m_PolicyExceptionID = policy_exception_id;
		m_Flags = flags;
	}
	
	@Override public IPolicyException getPolicyException()
	{
		// Looks up the exception through the view on each call rather than keeping a reference.
		return (IPolicyException)m_View.getObject(m_PolicyExceptionID);
	}

	@Override public EnumSet<Flags> getFlags()
	{
		return m_Flags;
	}
	
	@Override public void setFlags(EnumSet<Flags> flags)
	{
		// Keeps the caller's EnumSet itself, and getFlags returns that same set, so later changes
		// to it by either side change this rule.
		m_Flags = flags;
	}
	
	private final ViewImpl m_View;
	private final IPolicyException.ID m_PolicyExceptionID;
	private EnumSet<Flags> m_Flags;
}
