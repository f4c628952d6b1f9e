package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;

import java.util.Date;

public interface IPolicyException 
	extends IPatternSet, INamedObject
{
	/**
	 * Represents whether the policy exception blocks 
	 * or allows users access to the content
	 */
	public static enum Type
		implements IIntValued 
	{  
		Block ( 0 ),
		Allow ( 1 );
		
		@Override
		public int intValue() 
		{
			return m_Type;
		}

		/**
		 * Gets the type with the given integer value
		 * @param type the integer value
		 * @return the matching type
		 */
		public static Type valueOf(int type)
		{
			for (Type option : values())
				if (option.intValue() == type)
					return option;
			throw new ProgrammerError("bad type " + type);
		}

		private Type(int type)
		{
			m_Type = type;
		}
		
		private final int m_Type;
	}
	
	/**
	 * Allows to query the type id of the IPolicyException interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IPolicyException.class);

	/**
	 * Gets whether the policy exception blocks or allows users 
	 * access to the content
	 * @return block or allow
	 */
	Type GetType();

	/**
	 * Sets whether the policy exception blocks or allows users 
	 * access to the content
	 * @param val block or allow
	 */
	void SetType(Type val);

	/**
	 * Used to determine whether this policy exception will be 
	 * treated with higher precedence than other policy 
	 * exceptions.
	 * @return Flag indicating whether security override is enabled
	 */
	boolean isSecurityOverrideEnabled();

	/**
	 * Sets whether this policy exception will be 
	 * treated with higher precedence than other policy 
	 * exceptions.
	 * @param val Flag indicating whether security override is enabled
	 */
	void setSecurityOverride(boolean val);

	/**
	 * Gets whether the policy exception is enabled
	 * @return Flag indicating whether the policy exception
	 * is enabled
	 */
	boolean isEnabled();

	/**
	 * Sets whether the policy exception is enabled
	 * @param val Flag indicating whether the policy exception
	 * is enabled
	 */
	void setEnabled(boolean val);
	
	/**
	 * If the policy exception has an activation date
	 * @return whether the policy exception has an activation date
	 */
	boolean hasActivation();
	
	/**
	 * If the policy exception has an activation date
	 * @param val if the policy exception has an activation date
	 */
	void setActivation(boolean val);
	
	/**
	 * If the policy exception has an expiration date
	 * @return whether the policy exception has an expiration date
	 */
	boolean hasExpiration();
	
	/**
	 * If the policy exception has an expiration date
	 * @param val if the policy exception has an expiration date
	 */
	void setExpiration(boolean val);
	
	/**
	 * Gets the activation date, if there is one
	 * @return the activation date, or null if there is none
	 */
	Date getActivationDate();

	/**
	 * Sets the activation date
	 * @param val the activation date (null to unset)
	 */
	void setActivationDate(Date val);

	/**
	 * Gets the expiration date, if there is one
	 * @return the expiration date, or null if there is none
	 */
	Date getExpirationDate();

	/**
	 * Sets the expiration date
	 * @param val the expiration date (null to unset)
	 */
	void setExpirationDate(Date val);
	
	/**
	 * Gets the creation date
	 * @return the creation date
	 */
	Date getCreationDate();
	
	/**
	 * Last modified date
	 * @return the last modified date
	 */
	Date getLastModifiedDate();
	
	/**
	 * Gets the reserved ID for the interface
	 */
	ID getID();

	/**
	 * Represents the ID of IPolicyException instances
	 */
	public static final class ID 
		extends IVersionedObject.ID
	{
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}
}
