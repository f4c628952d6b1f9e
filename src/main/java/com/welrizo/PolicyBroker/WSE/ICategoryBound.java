package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;

public interface ICategoryBound {

	/**
	 * Gets the category associated with the object
	 * @return the category
	 */
	ICategory getCategory();

	/**
	 * Selects versioned objects bound to a given category.
	 */
	final class Selector
		implements VersionedObjectSelector
	{	
		/**
		 * Matches by reference identity with the category, not by equals.
		 */
		public Selector(ICategory category)
		{
			m_Category = category;
		}
		
		/**
		 * Every object passed in must implement ICategoryBound, or the cast throws
		 * ClassCastException.
		 */
		@Override
		public boolean matches(VersionedObjectBase obj)
		{
			return (m_Category == ((ICategoryBound)obj).getCategory());
		}

		private final ICategory m_Category;
	}
}
