package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.wfc.secure.Password;

public interface IClient 
	extends IVersionedObject,
	IPolicyExceptionBound
{
	/**
	 * Gets the role in charge of upkeep of this client
	 * @return the role object
	 */
	IRole getManagingRole();

	/**
	 * Sets the role in charge of upkeep of this client
	 * @param managingRole the role object
	 * @throws InvalidOperation if the managing role cannot be set
	 */
	void setManagingRole(IRole managingRole) throws InvalidOperation;
	
	/**
	 * A collection of roles to which this client reports
	 */
	ICollection<IRole> getReportingRoles();

	/**
	 * Adds a role to the list of roles to which this client reports
	 * @param role the role to which to report
	 */
	void addReportingRole(IRole role) throws InvalidOperation;

	/**
	 * Removes a role from the list of roles to which this client reports
	 * @param role the role to which to report
	 */
	void removeReportingRole(IRole role) throws InvalidOperation;
	
	/**
	 * Gets the client rule associated with this client
	 * @return the client rule
	 */
	IClientRule getRule();

	/**
	 * Sets the client rule associated with this client
	 * @param pol the policy to place on the client
	 * @param quotaTime the quota time for the client
	 * @param password the password for the client
	 * @param enableUAO whether to enable user-account override for the client
	 * @param UAOTimeout the timeout for user-account override for the client, 
	 * in minutes
	 */
	IClientRule setRule(
		IPolicy pol,
		int quotaTime,
		Password password,
		boolean enableUAO,
		int UAOTimeout
	) throws InvalidOperation;

	/**
	 * Indicates whether this client is for policy configuration (true)
	 * or for reporting (false)
	 * @return true if the client is for policy configuration
	 */
	boolean isForPolicy();
	
	/**
	 * Sets whether this client is for policy configuration (true)
	 * or for reporting (false)
	 */
	void setForPolicy(boolean value);
}
