package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.wfc.secure.Password;

import java.util.EnumSet;

/**
 * Settings for where and how forensic data is recorded.
 */
public interface IForensicSettings
	extends IVersionedObject
{
	/**
	 * Allows to query the type id of the IForensicSettings interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(IForensicSettings.class);

	/**
	 * Determines whether data recording is actively being carried out
	 * @return if data recording is active
	 */
	boolean isEnabled();
	
	/**
	 * Sets whether data recording is actively being carried out
	 * @param value active status indication value
	 */
	void setEnabled(boolean value);

	/**
	 * Gets the collection of transaction filters to use
	 * @return the set of transaction filters
	 */
	EnumSet<TransactionFilter> getTransactionFilters();
	
	/**
	 * Sets the collection of transaction filters to use
	 * @param value the set of transaction filters
	 */
	void setTransactionFilters(EnumSet<TransactionFilter> value);

	/**
	 * Returns the path to the destination of forensic data
	 * @return the path to the destination
	 */
	String getPath();
	
	/**
	 * Sets the path to the destination of forensic data
	 * @param value the path to the destination
	 */
	void setPath(String value);

	/**
	 * Indicates whether to access the destination path using a custom user account
	 * @return the custom account access indicator
	 */
	boolean isUseCustomAccount();

	/**
	 * Sets whether to access the destination path using a custom user account
	 * @param value the custom account access indicator
	 */
	void setUseCustomAccount(boolean value);

	/**
	 * Gets the username to use when accessing the destination
	 * @return the username
	 */
	String getUserName();

	/**
	 * Sets the username to use when accessing the destination
	 * @param value the username
	 */
	void setUserName(String value);
	
	/**
	 * Gets the password to use when accessing the destination
	 * @return the password
	 */
	Password getPassword();

	/**
	 * Sets the password to use when accessing the destination
	 * @param value the password
	 */
	void setPassword(Password value);
	
	/**
	 * Gets the domain name of the directory that authenticates the username for accessing
	 * the destination path
	 * @return the domain name
	 */
	String getDomain();

	/**
	 * Sets the domain name of the directory that authenticates the username for accessing
	 * the destination path
	 * @param value the domain name
	 */
	void setDomain(String value);
	
	/**
	 * Returns the maximum disk space to use for the destination data
	 * @return the maximum disk space to use
	 */
	int getDiskSpaceLimit();
	
	/**
	 * Sets the maximum disk space to use to store the destination data
	 * @param value the maximum disk space to use
	 */
	void setDiskSpaceLimit(int value);

	/**
	 * Returns the age limit for each set of data in the destination
	 * @return the age limit
	 */
	int getAgeLimit();

	/**
	 * Sets the maximum time to store a set of data in the destination
	 * @param value the age limit
	 */
	void setAgeLimit(int value);

	/**
	 * Gets the IForensicSettings-reserved ID
	 */
	ID getID();

	/**
	 * Represents the ID of IForensicSettings instances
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
