package com.welrizo.PolicyBroker.WSE;

/**
 * The assignment of a category to a risk class.
 */
public interface ICatToRC
{
	/**
	 * A role has at most one assignment in effect per category and risk class pair.
	 */
	ICategory getCategory();

	IRiskClass getRiskClass();
}
