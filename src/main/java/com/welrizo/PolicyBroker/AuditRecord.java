package com.welrizo.PolicyBroker;

import java.util.Date;

/**
 * One entry of the datastore's audit log.
 */
public interface AuditRecord
{
	public abstract Date getTime();

	public abstract String getUser();

	public abstract String getApiMethod();

	/**
	 * The call's arguments come back as one string, not as separate values.
	 */
	public abstract String getArgs();
}
