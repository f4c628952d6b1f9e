package com.welrizo.PolicyBroker.Common;

import java.io.Serializable;

/**
 * The version of a component and its specs: each spec is provided (kind 0) or required (kind 1)
 * within a range from the oldest compatible to the current version.
 */
public final class ComponentVersion implements Serializable
{
	private static final long serialVersionUID = 1L;

	public static final class SpecDescriptor implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public static final int Provides = 0;
		public static final int Requires = 1;
		public final String Name;
		public final int Kind;
		public final int MinCompatible;
		public final int Current;

		public SpecDescriptor(String name, int kind, int min_compatible, int current)
		{
			Name = name;
			Kind = kind;
			MinCompatible = min_compatible;
			Current = current;
		}

		/**
		 * True when this required range and the other's provided range overlap.
		 */
		public boolean isMetBy(SpecDescriptor provided)
		{
			// Two closed ranges overlap when each starts no later than the other ends. Requires
			// 3..5 is met by provides 4..7, but not by provides 6..9, since 6 > 5.
			return provided.Kind == Provides && provided.Name.equals(Name)
				&& MinCompatible <= provided.Current && provided.MinCompatible <= Current;
		}

		@Override
		public String toString()
		{
			return Name + (Kind == Provides ? " provides " : " requires ") + MinCompatible + ".." + Current;
		}
	}

	private final int m_Major, m_Minor, m_Build, m_Revision;
	private final SpecDescriptor[] m_Specs;

	public ComponentVersion(int major, int minor, int build, int revision, SpecDescriptor[] specs)
	{
		m_Major = major;
		m_Minor = minor;
		m_Build = build;
		m_Revision = revision;
		// Copying the array keeps later changes to the caller's array out; the descriptors have
		// only final fields.
		m_Specs = specs.clone();
	}

	public SpecDescriptor[] getSpecs()
	{
		return m_Specs.clone();
	}

	/**
	 * True when this component does not require the spec, or the other component provides it in a
	 * compatible range.
	 */
	public boolean reqMatches(String spec, ComponentVersion other)
	{
		// Only the first requirement with that name decides; a second one with the same name is
		// never checked.
		for (SpecDescriptor req : m_Specs)
			if (req.Kind == SpecDescriptor.Requires && req.Name.equals(spec))
				return other.provides(req);
		return true;
	}

	public boolean provides(SpecDescriptor required)
	{
		for (SpecDescriptor prov : m_Specs)
			if (required.isMetBy(prov))
				return true;
		return false;
	}

	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder(m_Major + "." + m_Minor + "." + m_Build + "." + m_Revision);
		for (SpecDescriptor spec : m_Specs)
			buf.append("\n  ").append(spec);
		return buf.toString();
	}
}
