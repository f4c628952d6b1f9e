package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.wfc.secure.Password;

public interface IClientRule
	extends IVersionedObject
{
	/**
	 * Allows to query the type id of the IClientRule interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IClientRule.class);
	
	/**
	 * Gets the quota time associated with the rule
	 * @return the quota time
	 */
	int getQuotaTime();

	/**
	 * Sets the quota time associated with the rule
	 * @param val the quota time
	 */
	void setQuotaTime(int val);
	
	/**
	 * Gets the password associated with the rule
	 * @return the password
	 */
	Password getPassword();

	/**
	 * Sets the password associated with the rule
	 * @param val the password
	 */
	void setPassword(Password val);

	/**
	 * Gets the configured policy the rule associates with
	 * @return the associated policy
	 */
	IPolicy getPolicy();
	
	/**
	 * Sets the configured policy the rule associates with
	 * @param policy the associated policy
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	void setPolicy(IPolicy policy) throws CheckoutFailure;
	
	/**
	 * Gets flag indicating whether user account override 
	 * is enabled for this rule
	 * @return whether user account override is enabled
	 */
	boolean getUserAccountOverrideEnabled();
	
	/**
	 * Sets flag indicating whether user account override 
	 * is enabled for this rule
	 * @param policy whether user account override is enabled
	 */
	void setUserAccountOverrideEnabled(boolean policy);

	/**
	 * Gets the timeout for user account override (in minutes)
	 * @return the timeout
	 */
	int getUserAccountOverrideTimeout();
	
	/**
	 * Sets the timeout for user account override (in minutes)
	 * @param timeout the user account override timeout
	 */
	void setUserAccountOverrideTimeout(int timeout);
	
	/**
	 * Gets all category-to-quota relationships
	 * @return the collection of category-to-quota relationships
	 */
	ICollection<ICatToQuota> getCatToQuotaCol();

	/**
	 * Assigns a category-to-quota to the client rule
	 * @param cat the category for which the rule should apply
	 * @param quotaTime the quota time 
	 * @return the newly assigned category-to-quota relationship
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	ICatToQuota assignCatToQuota(ICategory cat, int quotaTime )
		throws CheckoutFailure;

	/**
	 * Removes a category-to-quota rule
	 * @param toDelete a category-to-quota rule to remove from the
	 *  internal collection
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	void removeCatToQuota(ICatToQuota toDelete) 
		throws CheckoutFailure;

	/**
	 * Removes the category-to-quota rule associated with a particular category
	 * @param cat a category to remove from the 
	 * internal collection.  
	 * @return whether the relationship was found and removed.
	 * @throws CheckoutFailure if the call is unable to 
	 * set the value due to a lack of checkout on this object 
	 */
	boolean removeCatToQuota(ICategory cat) 
		throws CheckoutFailure;
	
	/**
	 * Gets the ID reserved for this interface
	 */
	ID getID();

	/**
	 * Represents the ID of IClientRule instances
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
