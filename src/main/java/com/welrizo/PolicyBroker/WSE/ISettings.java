package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.InvalidOperation;
import com.welrizo.PolicyBroker.TypeMap;

/**
 * Container for key-item pair settings plus the single forensic settings object.
 */
public interface ISettings
	extends IVersionedObject
{
	/**
	 * Allows to query the type id of the ISettings interface
	 */
	public static final short TypeValue = TypeMap.getTypeIdOf(ISettings.class);
		
	/**
	 * Gets the collection of key-item pair settings
	 * @return the collection of key-item pair settings
	 */
	ICollection<ISetting> getSettings();

	/**
	 * Adds a key-item pair setting to the settings container
	 * @param key the key
	 * @param value the value
	 * @return the new setting object
	 */
	ISetting addSetting(
		String key, Object value
		) throws InvalidOperation;

	/**
	 * Gets the forensic settings object
	 * @return the forensic settings
	 */
	IForensicSettings getForensicSettings();

	/**
	 * Gets the reserved ID for this interface
	 */
	ID getID();

	/**
	 * Represents the ID of ISettings instances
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
