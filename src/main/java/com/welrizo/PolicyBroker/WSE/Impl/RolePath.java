package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.Impl.VersionedObjectBase;
import com.welrizo.PolicyBroker.Utils.VersionedObjectSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A role and the roles above it, up to the root; empty for no role (the parent of the root).
 */
final class RolePath
{
	private final List<RoleImpl> m_Roles = new ArrayList<RoleImpl>();

	RolePath(RoleImpl role)
	{
		// Collected from the role upward, so the first entry is the role itself and the last is
		// the root.
		for (RoleImpl cur = role; cur != null; cur = (RoleImpl)cur.getParent())
			m_Roles.add(cur);
	}

	Iterable<RoleImpl> topToBottom()
	{
		// Reversed on a copy, so m_Roles keeps its bottom-up order.
		List<RoleImpl> roles = new ArrayList<RoleImpl>(m_Roles);
		Collections.reverse(roles);
		return roles;
	}

	/**
	 * Selects the objects owned by a role of the path.
	 */
	static final class Selector implements VersionedObjectSelector
	{
		private final RolePath m_Path;

		Selector(RolePath path)
		{
			m_Path = path;
		}

		public boolean matches(VersionedObjectBase obj)
		{
			// An object without an owner never matches.
			IVersionedObject owner = obj.getOwner();
			for (RoleImpl role : m_Path.m_Roles)
				if (owner != null && role.getID().equals(owner.getID()))
					return true;
			return false;
		}
	}
}
