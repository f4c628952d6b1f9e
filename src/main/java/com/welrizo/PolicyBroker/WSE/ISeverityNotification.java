package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * Notification settings for one severity level. Blocked and permitted requests each have their own
 * enable flag and alert.
 */
public interface ISeverityNotification
	extends INamedObject, IVersionedObject
{
	/**
	 * Allows to query the type id of ISeverityNotification interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(ISeverityNotification.class);

	/**
	 * Gets the severity to use for notifications
	 * @return the severity to use for notifications
	 */
	ICategory.Severity getSeverity();

	/**
	 * Sets the severity to use for notifications
	 * @param value the severity to use for notifications
	 */
	void setSeverity(ICategory.Severity value);

	/**
	 * Indicates whether alerting on blocked requests is enabled
	 * @return whether alerting is enabled
	 */
	boolean isBlockedAlertEnabled();

	/**
	 * Sets whether alerting on blocked requests is enabled
	 * @param value whether to enable alerting
	 */
	void setBlockedAlertEnabled(boolean value);

	/**
	 * Gets the blocked alert
	 */
	EventAlert getBlockedAlert();

	/**
	 * Sets the blocked alert
	 */
	void setBlockedAlert(EventAlert value);

	/**
	 * Indicates whether alerting on permitted requests is enabled
	 * @return whether alerting is enabled
	 */
	boolean isPermittedAlertEnabled();

	/**
	 * Sets whether alerting on permitted requests is enabled
	 */
	void setPermittedAlertEnabled(boolean value);

	/**
	 * Gets the permitted alert
	 */
	EventAlert getPermittedAlert();

	/**
	 * Sets the permitted alert
	 */
	void setPermittedAlert(EventAlert value);

	/**
	 * Gets the reserved ID for this interface
	 */
	ID getID();

	/**
	 * Represents the ID of ISeverityNotification instances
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
