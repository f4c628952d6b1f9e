package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.IIntValued;

import java.util.EnumSet;

public interface IPolicyExceptionRule
{
	/**
	 * Represents flags to set on IPolicyExceptionRule rules
	 */
	public static enum Flags 
		implements IIntValued, IBitSet<Flags>
	{
		/**
		 * Bit values 1 and 2 allow the flags to be combined in one integer mask.
		 */
		Propagate 		( 1 ),	// propagate matched policy exception to subordinate roles
		CanOverride 	( 2 );	// allow subordinate roles to override matched
								// policy exception with their own
		
		@Override
		public int intValue() {
			return m_Value;
		}

		private Flags(int val) {
			m_Value = val;
		}
		
		private int m_Value;
	}

	IPolicyException getPolicyException();

	/**
	 * Gets flags associated with the exception for the object to which it is bound
	 * @return flags dictating exception behavior for the object to which it is bound
	 */
	EnumSet<Flags> getFlags();

	/**
	 * Sets flags associated with the exception for the object to which it is bound
	 * @param value flags dictating exception behavior for the object to which it is bound
	 */
	void setFlags(EnumSet<Flags> value);
}
