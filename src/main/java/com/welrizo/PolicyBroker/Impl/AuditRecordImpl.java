/*
 * Holds one audit entry in four final fields. The two-argument constructor is for a record the
 * client is about to send, so time and user stay null. The bag constructor reads all four values
 * from a datastore reply. saveTo writes only the method and the arguments, whatever changes_only
 * says.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.AuditRecord;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Utils.BagReader;

import java.util.Date;

/**
 * One audit entry. The client writes the method and its arguments; the datastore stamps the time
 * and the user.
 */
final class AuditRecordImpl implements AuditRecord
{
	private final Date m_Time;
	private final String m_User;
	private final String m_ApiMethod;
	private final String m_Args;

	AuditRecordImpl(String api_method, String args)
	{
		this(null, null, api_method, args);
	}

	AuditRecordImpl(PropertyBag bag)
	{
		// Reads "ApiMethod" and "Args", the keys saveTo writes, and also "Time" and "User", which
		// only a stored record carries.
		this(BagReader.Read(bag, "Time", Date.class), BagReader.Read(bag, "User", String.class),
		     BagReader.Read(bag, "ApiMethod", String.class), BagReader.Read(bag, "Args", String.class));
	}

	private AuditRecordImpl(Date time, String user, String api_method, String args)
	{
		m_Time = time;
		m_User = user;
		m_ApiMethod = api_method;
		m_Args = args;
	}

	void saveTo(PropertyBag bag, boolean changes_only)
	{
		bag.insert("ApiMethod", m_ApiMethod);
		bag.insert("Args", m_Args);
	}

	public Date getTime()
	{
		return m_Time;
	}

	public String getUser()
	{
		return m_User;
	}

	public String getApiMethod()
	{
		return m_ApiMethod;
	}

	public String getArgs()
	{
		return m_Args;
	}
}
