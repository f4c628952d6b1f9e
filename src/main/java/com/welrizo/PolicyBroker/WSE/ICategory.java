package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IIntValued;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.ProgrammerError;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.wfc.collections.TreeLike;

public interface ICategory
	extends INamedObject, IExternallyBound, IVersionedObject, TreeLike<ICategory>
{
	/**
	 * Represents the severity of a category; used for severity-based
	 * notifications
	 */
	static enum Severity
		implements IIntValued 
	{  
		None        ( 0 ),
		Low     	( 1 ),
		Medium    	( 2 ),
		High 		( 3 ),
		Critical    ( 4 );
		
		/**
		 * The integer values are fixed by the constructor arguments, not by declaration order, so
		 * reordering the constants keeps their values.
		 */
		@Override
		public int intValue() {
			return m_Value;
		}

		/**
		 * Gets the severity with the given integer value
		 * @param val the integer value
		 * @return the matching severity
		 */
		public static Severity valueOf(int val) {
			for (Severity severity : values())
				if (severity.intValue() == val)
					return severity;
			throw new ProgrammerError("bad category disposition severity value " + val);
		}

		/**
		 * Initializes the enum with a particular value
		 * @param val
		 */
		private Severity(int val) {
			m_Value = val;
		}

		private final int m_Value;
	}

	/**
	 * Allows to query the type id of the ICategory interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(ICategory.class);

	/**
	 * Sets the parent category of this category
	 * @param parent the parent category
	 * @throws InvalidOperation if the parent cannot be set
	 */	
	void setParent(ICategory parent) throws InvalidOperation;

	/**
	 * Get the severity of this category, which is used for severity-based notifications
	 * @return the severity of this category
	 */
	Severity getSeverity();
	
	/**
	 * Sets the severity of this category, which is used for severity-based notifications
	 * @param value the severity of this category
	 */
	void setSeverity(Severity value);
	
	/**
	 * Gets the hierarchy level corresponding to this category
	 * @return the hierarchy level
	 */
	int getHierarchy();

	/**
	 * Sets the hierarchy level corresponding to this category
	 * @param val the hierarchy level
	 */
	void setHierarchy(int val);
	
	/**
	 * Gets the reputation for the category 
	 * @return the reputation for the category
	 */
	int getReputation();

	/**
	 * Sets the reputation for the category 
	 * @param value the reputation for the category
	 */
	void setReputation(int value);
	
	/**
	 * Gets the ID of this category
	 */
	ID getID();

	/**
	 * Represents the ID of ICategory instances
	 */
	public static final class ID 
		extends IVersionedObject.ID
	{
		/**
		 * The ID carries this interface's type id together with the value, so IDs of different
		 * object types are built with different type ids.
		 */
		public ID(int val)
		{
			super(TypeValue, val);
		}
	}
}
