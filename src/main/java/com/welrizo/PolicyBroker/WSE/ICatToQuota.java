package com.welrizo.PolicyBroker.WSE;

/**
 * A category bound to a quota; the time is in minutes.
 */
public interface ICatToQuota extends ICategoryBound {

	/**
	 * Gets the quota time corresponding to this category
	 * @return the quota time in minutes
	 */
	int getQuotaTime();

	/**
	 * Sets the quota time corresponding to this category
	 * @param val the quota time in minutes
	 */
	void setQuotaTime(int val);
}
