package com.welrizo.PolicyBroker.Impl;

/**
 * What a new object is made from; the external id, if any, goes to the datastore with the creation.
 */
public class VersionedObjectCreationData
{
	/**
	 * 0 when never set; createObject sends that as the external id.
	 */
	private int m_ExternalID;

	public VersionedObjectCreationData()
	{
	}

	public int extractExternalID()
	{
		return m_ExternalID;
	}

	public void setExternalID(int ext_id)
	{
		m_ExternalID = ext_id;
	}
}
