/*
 * Defines an access-control list that maps user-role IDs to Rights values, together with integer
 * bit-flag constants for privileges and rights. A Rights value holds two independent int masks,
 * one for the object itself and one for its descendants, and its equality, hashing and ordering
 * all use both. The insert, erase, get and getMap methods add, remove and read these per-role
 * entries.
 */
package com.welrizo.PolicyBroker;

public interface IAcl 
{
	/**
	 * Each privilege is a single bit, so privileges combine with bitwise OR: AuditLog_Read |
	 * Globals_Write = 0x9.
	 */
	public static final class Privileges
	{
		public static final int AuditLog_Read = 0x00000001;
		public static final int AuditLog_Write = 0x00000002;
		public static final int Globals_Read = 0x00000004;
		public static final int Globals_Write = 0x00000008;
	}

	public static final class Rights implements Comparable<Rights>
	{
		public static final int Read = 0x40000000;
		public static final int Write = 0x20000000;
		public static final int Delete = 0x10000000;
		/**
		 * The two masks split the int into halves: Read, Write and Delete sit in the upper 16
		 * bits, and the UI flags sit in the lower 16. For example, Read | PolicyUI = 0x40000002,
		 * and masking that with UserMask leaves 0x2.
		 */
		public static final int ReservedMask = 0xFFFF0000;
		public static final int UserMask = 0x0000FFFF;
		public static final int RealTimeUI = 0x00000001;
		public static final int PolicyUI = 0x00000002;
		public static final int ReportingUI = 0x00000004;
		public static final int GlobalUI = 0x00000008;
		public static final int AuditingUI = 0x00000010;
		public static final int SsoWcgUI = 0x00000020;
		public static final int PolicyExUI = 0x00000040;
		private final int m_Self;
		private final int m_Descendant;

		public Rights()
		{
			m_Self = 0;
			m_Descendant = 0;
		}

		/**
		 * The single-argument form applies one mask to both the object and its descendants, so new
		 * Rights(Read) equals new Rights(Read, Read).
		 */
		public Rights(final int both)
		{
			m_Self = both;
			m_Descendant = both;
		}

		public Rights(final int self, final int desc)
		{
			m_Self = self;
			m_Descendant = desc;
		}

		public final int getSelf()
		{
			return m_Self;
		}

		public final int getDescendant()
		{
			return m_Descendant;
		}

		@Override
		public boolean equals(final Object o)
		{
			if (this == o)
			{
				return true;
			}
			if ((o == null) || (this.getClass() != o.getClass()))
			{
				return false;
			}

			Rights rights = (Rights) o;

			if (m_Descendant != rights.m_Descendant)
			{
				return false;
			}
			if (m_Self != rights.m_Self)
			{
				return false;
			}

			return true;
		}

		@Override
		public int hashCode()
		{
			int result = m_Self;
			// Overflow wraps silently. For example, self = 1 and desc = 2 give 29 * 1 + 2 = 31.
			result = 29 * result + m_Descendant;
			return result;
		}

		/**
		 * Orders by the self mask first and uses the descendant mask only to break ties, which
		 * keeps the result consistent with equals. The comparison is signed, so any mask with bit
		 * 31 set is negative and sorts before every positive mask.
		 */
		public int compareTo(final Rights rights)
		{
			return m_Self == rights.m_Self ? (m_Descendant < rights.m_Descendant ? -1 : (m_Descendant > rights.m_Descendant ? 1 : 0)) : (m_Self < rights.m_Self ? -1 : 1);
		}
	}

	public abstract void insert(IUserRole.ID uid, Rights rights);

	public abstract void erase(IUserRole.ID uid);

	public abstract Rights get(IUserRole.ID uid);

	public abstract IMap<IUserRole.ID, Rights> getMap();
}
