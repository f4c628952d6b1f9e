/*
 * Holds a set of reporting permission flags, each carrying a distinct power-of-two int value, and
 * compares two holders by the set's contents.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.IBitSet;
import com.welrizo.PolicyBroker.IIntValued;

import java.util.EnumSet;

public final class ReportingPermissions
{
	/**
	 * Values run from 1 << 0 to 1 << 13, one bit each, so any combination fits in an int without
	 * overlap.
	 */
	public static enum PermissionType implements IIntValued, IBitSet<PermissionType>
	{
		PresentationReports(1 << 0),
		DashboardReports(1 << 1),
		DashboardReportsWithUsernames(1 << 2),
		InvestigativeReports(1 << 3),

		AllClients(1 << 4),
		InvestigativeReportsUsernames(1 << 5),
		InvestigativeReportsFavorites(1 << 6),
		InvestigativeReportsSchedule(1 << 7),

		DBAdministration(1 << 8),
		TestFiltering(1 << 9),

		InvestigativeReportingRole(1 << 10),

		DashboardThreatTracking(1 << 11),
		DashboardForensics(1 << 12),
		DashboardDisabled(1 << 13);

		private int m_Value;
		PermissionType(int val)
		{
			m_Value = val;
		}

		public int intValue()
		{
			return m_Value;
		}
	}

	private final EnumSet<PermissionType> m_Permissions;

	public ReportingPermissions()
	{
		m_Permissions = EnumSet.noneOf(PermissionType.class);
	}

	/**
	 * Keeps the caller's set itself rather than a copy, so later changes through either reference,
	 * or through getPermissions, are shared; a null set makes equals and hashCode throw.
	 */
	public ReportingPermissions(EnumSet<PermissionType> permissions)
	{
		m_Permissions = permissions;
	}

	public EnumSet<PermissionType> getPermissions()
	{
		return m_Permissions;
	}

	public boolean equals(Object o)
	{
	    if (this == o) 
	    	return true;
	    if (o == null || getClass() != o.getClass()) 
	    	return false;

	    ReportingPermissions that = (ReportingPermissions) o;
	    
	    return m_Permissions.equals(that.m_Permissions);
	}

	public int hashCode()
	{
		return m_Permissions.hashCode();
	}
}
