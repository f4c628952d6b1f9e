/*
 * Opens one Database connection in its constructor and passes ACL, audit, globals and alias calls
 * straight through to it. BagReader unwraps the single values in the reply bags. Every view made
 * here shares that database and the workspace language, but each view allocates its own
 * changelist. subscribe keeps at most one polling thread. destroy stops that thread before it
 * closes the database.
 */
package com.welrizo.PolicyBroker.Impl;

import com.welrizo.PolicyBroker.AuditRecord;
import com.welrizo.PolicyBroker.ChangeRecord;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.PolicyBroker.IAcl;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.ILibraryExtension;
import com.welrizo.PolicyBroker.IPropertyMap;
import com.welrizo.PolicyBroker.ISequence;
import com.welrizo.PolicyBroker.IVersionedObject;
import com.welrizo.PolicyBroker.IView;
import com.welrizo.PolicyBroker.IWorkspace;
import com.welrizo.PolicyBroker.Identity;
import com.welrizo.PolicyBroker.TypeMap;
import com.welrizo.PolicyBroker.Utils.BagReader;
import com.welrizo.PolicyBroker.Utils.CollectionImpl;
import com.welrizo.wfc.locale.LangID;
import com.welrizo.wfc.secure.Password;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * A logged-on session with the datastore, from which views are made. It also reaches the
 * datastore's ACLs, audit log, globals and aliases.
 */
public final class WorkspaceImpl implements IWorkspace
{
	/**
	 * How often a subscription asks the datastore for changes, in milliseconds.
	 */
	static final long PingInterval = 1000;

	private final Database m_Database;
	private final LangID m_Language;
	/**
	 * Holds the running polling thread, or null; it is replaced only inside the synchronized
	 * subscribe.
	 */
	private Thread m_Subscription;

	public WorkspaceImpl(String host_name, int port, String username, Password password, Identity as_user,
	                     String desc, Map<String, ILibraryExtension> extension_libs, LangID language)
	{
		m_Database = new Database(host_name, port, username, password, as_user, desc, extension_libs);
		m_Language = language;
	}

	public IView createView(int rev_id)
	{
		// LatestView asks the datastore for its current revision; any other number is used as
		// given.
		return new ViewImpl(m_Database, rev_id == LatestView ? m_Database.getCurrentViewID() : rev_id, m_Language);
	}

	/**
	 * While active, a daemon thread asks the datastore for the objects changed since the newest
	 * revision it has seen and hands them to the listener.
	 */
	public synchronized void subscribe(boolean activate, final INotify notify)
	{
		// The interrupt ends the old thread, either at once if it is asleep or at its next loop
		// check, so repeated calls never leave two pollers running.
		if (m_Subscription != null)
			m_Subscription.interrupt();
		m_Subscription = null;
		if (!activate)
			return;
		m_Subscription = new Thread(() -> {
			// Starts from the revision that is current when the thread begins, so changes made
			// before subscribing are not reported.
			int seen = m_Database.getCurrentViewID();
			while (!Thread.currentThread().isInterrupted())
				try
				{
					Thread.sleep(PingInterval);
					List<ChangeRecord> changes = new ArrayList<ChangeRecord>();
					for (PropertyBag bag : m_Database.clientPing(seen, new HashSet<Integer>(), new HashSet<Integer>()))
					{
						final IVersionedObject.ID id = (IVersionedObject.ID) TypeMap.createIDFor(
							BagReader.Read(bag, "TypeID", Short.class), BagReader.Read(bag, "ID", Integer.class));
						final int view = BagReader.Read(bag, "ViewID", Integer.class);
						// Moves up to the highest revision seen in the reply. For example, records
						// for revisions 12 and 14 after seen was 10 make the next ping start from
						// 14.
						seen = Math.max(seen, view);
						// The record captures the final copies id and view, because the loop
						// builds new ones for each bag.
						changes.add(new ChangeRecord()
						{
							public IVersionedObject.ID getID()
							{
								return id;
							}

							public int getViewID()
							{
								return view;
							}
						});
					}
					// An empty reply does not call the listener.
					if (!changes.isEmpty())
						notify.onDataChange(new CollectionImpl<ChangeRecord>(changes, null));
				}
				catch (InterruptedException x)
				{
					// Sleep clears the interrupt flag when it throws, so the loop test would not
					// stop the thread; returning here is what ends it.
					return;
				}
				catch (RuntimeException x)
				{
					// A failed ping goes to the listener, and polling goes on after the next
					// interval.
					notify.onException(x);
				}
		}, "PolicyBroker subscription");
		// Runs as a daemon, so the poller does not keep the JVM running.
		m_Subscription.setDaemon(true);
		m_Subscription.start();
	}

	public IAcl createAcl()
	{
		return new AclImpl();
	}

	public IAcl getAclFor(IVersionedObject.ID id)
	{
		// Only the numeric value of the id goes to the datastore; its type is not sent.
		return m_Database.getAclFor(id.getValue());
	}

	public void setAclFor(IVersionedObject.ID id, IAcl acl)
	{
		// The cast requires an AclImpl, such as one from createAcl.
		m_Database.setAclFor(id.getValue(), (AclImpl) acl);
	}

	/**
	 * Grants the entries of the first ACL and withdraws those of the second.
	 */
	public void updateAclFor(IVersionedObject.ID id, IAcl acl2unlock, IAcl acl2lock)
	{
		m_Database.updateAclFor(id.getValue(), (AclImpl) acl2unlock, (AclImpl) acl2lock);
	}

	public int getAuditRecordsCount(Date fromUtc, Date toUtc)
	{
		return m_Database.getAuditRecordsCount(fromUtc, toUtc);
	}

	/**
	 * The records of the page with the given index, pages being limit records long.
	 */
	public ISequence<AuditRecord> getAuditRecords(Date fromUtc, Date toUtc, int index, int limit)
	{
		return m_Database.getAuditRecords(fromUtc, toUtc, index, limit);
	}

	public void audit(String apiMethod, String args)
	{
		m_Database.addAuditRecord(new AuditRecordImpl(apiMethod, args));
	}

	public ICollection<Integer> getMyUserRoles()
	{
		return m_Database.getMyUserRoles();
	}

	public IPropertyMap createPropertyMap()
	{
		return new PropertyMapImpl(new PropertyBag());
	}

	public IPropertyMap getGlobals()
	{
		return new PropertyMapImpl(m_Database.getGlobals());
	}

	public void setGlobals(IPropertyMap globals)
	{
		// Sends the wrapped bag itself. The cast requires a map made by createPropertyMap or
		// getGlobals.
		m_Database.setGlobals(((PropertyMapImpl) globals).m_Bag);
	}

	public String createAlias(String aliasType)
	{
		// The new alias comes back in the reply bag under "Alias".
		return BagReader.Read(m_Database.createAlias(aliasType), "Alias", String.class);
	}

	public String getAliasValue(String alias)
	{
		return BagReader.Read(m_Database.getAliasValue(alias), "Value", String.class);
	}

	public void destroy()
	{
		// Stopping the poller first keeps it from pinging a closed database. The null listener is
		// never used, because deactivation returns before it would be.
		subscribe(false, null);
		m_Database.destroy();
	}

	public boolean isDestroyed()
	{
		return m_Database.isDestroyed();
	}

	private static final class PropertyMapImpl implements IPropertyMap
	{
		/**
		 * get and set work directly on this bag, so values set here are in the bag that setGlobals
		 * sends.
		 */
		final PropertyBag m_Bag;

		PropertyMapImpl(PropertyBag bag)
		{
			m_Bag = bag;
		}

		public String get(String name)
		{
			return BagReader.Read(m_Bag, name, String.class);
		}

		public void set(String name, String value)
		{
			m_Bag.insert(name, value);
		}
	}
}
