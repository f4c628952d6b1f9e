package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;

import java.util.EnumSet;

public interface IPolicyExceptionBound
{
	/**
	 * Gets a collection of all rules of type {@link IPolicyExceptionRule} 
	 * assigned to this object. 
	 * @return a collection containing all
	 * policy exception rules assigned to this object. 
	 */
	ICollection<IPolicyExceptionRule> getPolicyExceptionRules();
	
	/**
	 * Assigns a policy exception to this object.
	 * @param policyException the policy exception to assign
	 * @return the newly assigned rule
	 */
	IPolicyExceptionRule assignPolicyExceptionRule(
		IPolicyException policyException
		) throws InvalidOperation;
	
	/**
	 * Assigns a policy exception to this object with the given
	 * rule flags.
	 * @param policyException the policy exception to assign
	 * @param rule the flags of the rule
	 * @return the resulting policy exception rule
	 */
	IPolicyExceptionRule assignPolicyExceptionRule(
		IPolicyException policyException,
		EnumSet<IPolicyExceptionRule.Flags> rule
		) throws InvalidOperation;

	/**
	 * Removes a policy exception rule from this object
	 * @param rule the rule to remove
	 */
	void removePolicyExceptionRule(IPolicyExceptionRule rule) 
		throws InvalidOperation;

	/**
	 * Selects objects that have a rule for a given policy exception
	 */
	public final static class PolicyExceptionBoundClientSelector 
		implements VersionedObjectSelector 
	{
		public PolicyExceptionBoundClientSelector(IPolicyException policyException)
		{
			m_PolicyException = policyException;
		}

		/**
		 * Every object passed in must implement IPolicyExceptionBound. It matches by reference
		 * identity against the exception of each rule and stops at the first hit.
		 */
		@Override
		public boolean matches(VersionedObjectBase obj) 
		{
			ICollection<IPolicyExceptionRule> broder_rules =
				((IPolicyExceptionBound)obj).getPolicyExceptionRules();
			
			for ( IPolicyExceptionRule broder_rule : broder_rules )
				if ( m_PolicyException == broder_rule.getPolicyException() )
					return true;
			
			return false;
		}
		
		private final IPolicyException m_PolicyException;
	}
}
