// Stand-in for the Policy Broker's datastore (see README, Stand-ins): the store that DatastoreServer serves.
package com.welrizo.PolicyBroker.PolicyDB;

import com.welrizo.PolicyBroker.Common.AddResult;
import com.welrizo.PolicyBroker.Common.AddResultList;
import com.welrizo.PolicyBroker.Common.AuthToken;
import com.welrizo.PolicyBroker.Common.CheckoutResult;
import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Common.PropertyBag;
import com.welrizo.PolicyBroker.Common.PropertyBagList;
import com.welrizo.wfc.secure.Password;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An in-memory policy datastore. Every object keeps its versions by revision (view); a changelist
 * holds its checkouts, reference changes and reserved new objects, each with the action that undoes
 * it, until checkin writes a new revision. Seeded with one user and the objects the model needs: the
 * root object (the global context, type 20), the security accounts with that user, the hosted web
 * service with its settings and hosted config, and web filtering with its root role and settings.
 */
public final class MemoryDatastore implements IDatastore
{
	private static final short GlobalContextType = 20;
	private static final short LocalUserType = 23;

	private static final class StoredObject
	{
		final int ID;
		final short Type;
		final int OwnerID;
		final short OwnerType;
		final int ExternalID;
		int References;
		int LockedBy;
		boolean Reserved;
		final List<Object[]> Versions = new ArrayList<Object[]>(); // {Integer view, PropertyBag bag or null if deleted}

		StoredObject(int id, short type, int owner_id, short owner_type, int ext_id)
		{
			ID = id;
			Type = type;
			OwnerID = owner_id;
			OwnerType = owner_type;
			ExternalID = ext_id;
		}

		PropertyBag at(int view)
		{
			PropertyBag found = null;
			for (Object[] version : Versions)
				if ((Integer) version[0] <= view)
					found = (PropertyBag) version[1];
			return found;
		}
	}

	private static final class Changelist
	{
		final String User;
		final List<Runnable> Undo = new ArrayList<Runnable>();

		Changelist(String user)
		{
			User = user;
		}
	}

	private final Map<String, String> m_Users = new HashMap<String, String>();
	private final Map<String, String> m_Sessions = new HashMap<String, String>();
	private final Map<Integer, StoredObject> m_Objects = new LinkedHashMap<Integer, StoredObject>();
	private final Map<Integer, Changelist> m_Changelists = new HashMap<Integer, Changelist>();
	private final Map<Integer, PropertyBagList> m_Acls = new HashMap<Integer, PropertyBagList>();
	private final List<PropertyBag> m_Audit = new ArrayList<PropertyBag>();
	private final Map<String, String> m_Aliases = new HashMap<String, String>();
	private PropertyBag m_Globals = new PropertyBag();
	private int m_View = 1;
	private int m_NextID = 1;
	private int m_NextChangelist = 1;
	private final int m_RootID;

	public MemoryDatastore(String username, String password)
	{
		m_Users.put(username, password);
		m_RootID = seed(GlobalContextType, 0, new PropertyBag());
		seedAccounts(username);
		seedHostedWebService();
		seedWebFiltering();
	}

	/**
	 * The security accounts, with the logon user as a special local user (one that cannot be deleted).
	 */
	private void seedAccounts(String username)
	{
		PropertyBag user = new PropertyBag();
		user.insert("Name", username);
		user.insert("IsSpecial", true);
		user.insert("Flags", 0);
		user.insert("DashboardPref", "");
		seed(LocalUserType, seed((short) 21, m_RootID, new PropertyBag()), user);
	}

	/**
	 * The hosted web service, its settings with their defaults, and its hosted config.
	 */
	private void seedHostedWebService()
	{
		PropertyBag settings = new PropertyBag();
		for (String key : new String[] { "WelcomePageType", "LogPollingInterval", "EndpointInstallReminder" })
			settings.insert(key, 0);
		for (String key : new String[] { "FailOpen", "ForceUserIdent", "UseNTLM", "HostedLogging",
		                                 "ProvisionRoamingUserPasswords", "EndpointAgentEnabled",
		                                 "ManualDeploymentEnabled", "DeployToAllUsers", "EndpointAutoUpdateEnabled",
		                                 "SslTerminationEnabled", "AuthenticationEnabled", "FormAuthenticationEnabled" })
			settings.insert(key, false);
		int service = seed((short) 2048, m_RootID, new PropertyBag());
		int settings_id = seed((short) 2049, service, settings);
		m_Objects.get(service).at(m_View).insert("SettingsID", settings_id);
		m_Objects.get(settings_id).at(m_View).insert("HostedConfigID", seed((short) 2053, settings_id, new PropertyBag()));
	}

	/**
	 * Web filtering: the root role with its category and protocol set templates and its lock, the
	 * system alerts, and the settings with the forensic settings (recording off).
	 */
	private void seedWebFiltering()
	{
		PropertyBag role = named("Root");
		role.insert("Precedence", 0);
		role.insert("ReportingPermissions", 0);
		role.insert("IsRoot", true);
		PropertyBag forensic = new PropertyBag();
		for (String key : new String[] { "Enabled", "UseCustomAccount" })
			forensic.insert(key, false);
		for (String key : new String[] { "TransactionFilters", "DiskSpaceLimit", "AgeLimit" })
			forensic.insert(key, 0);
		for (String key : new String[] { "Path", "UserName", "sensPassword", "Domain" })
			forensic.insert(key, "");
		int web_filtering = seed((short) 51, m_RootID, new PropertyBag());
		int role_id = seed((short) 52, web_filtering, role);
		int settings = seed((short) 77, web_filtering, new PropertyBag());
		m_Objects.get(role_id).at(m_View).insert("CSTemplateID", seed((short) 59, role_id, named("Template")));
		m_Objects.get(role_id).at(m_View).insert("PSTemplateID", seed((short) 60, role_id, named("Template")));
		m_Objects.get(role_id).at(m_View).insert("RoleLockID", seed((short) 84, role_id, new PropertyBag()));
		m_Objects.get(settings).at(m_View).insert("ForensicSettingsID", seed((short) 87, settings, forensic));
		PropertyBag root = m_Objects.get(web_filtering).at(m_View);
		root.insert("RootRoleID", role_id);
		root.insert("SysAlertsID", seed((short) 75, web_filtering, new PropertyBag()));
		root.insert("SettingsID", settings);
	}

	private static PropertyBag named(String name)
	{
		PropertyBag bag = new PropertyBag();
		bag.insert("Name", name);
		bag.insert("Description", "");
		return bag;
	}

	/**
	 * Stores an object in the current revision, as the seed the model needs; returns its id.
	 */
	public synchronized int seed(short type, int owner_id, PropertyBag bag)
	{
		StoredObject obj = new StoredObject(m_NextID++, type, owner_id,
		                                    owner_id == 0 ? 0 : m_Objects.get(owner_id).Type, 0);
		m_Objects.put(obj.ID, obj);
		obj.Versions.add(new Object[] { m_View, stamp(new PropertyBag(bag), obj) });
		return obj.ID;
	}

	public synchronized ComponentVersion getDatabaseVersion()
	{
		return new ComponentVersion(7, 7, 0, 0, new ComponentVersion.SpecDescriptor[] {
			new ComponentVersion.SpecDescriptor("DBSchema", ComponentVersion.SpecDescriptor.Provides, 1, 6),
			new ComponentVersion.SpecDescriptor("DBCommon", ComponentVersion.SpecDescriptor.Provides, 5, 5),
			new ComponentVersion.SpecDescriptor("DBWSE", ComponentVersion.SpecDescriptor.Provides, 6, 6),
			new ComponentVersion.SpecDescriptor("DBHWS", ComponentVersion.SpecDescriptor.Provides, 4, 4),
		});
	}

	public synchronized LogonResult logon(String username, Password password)
	{
		return logonAs(username, password, null);
	}

	/**
	 * The logon user, or a local user stored in the model, logs on with its password. A refused
	 * logon gets a null token; an accepted one a new token and the local user's role ids. The audit
	 * log names the user acted for, when there is one.
	 */
	public synchronized LogonResult logonAs(String username, Password password, PropertyBag properties)
	{
		LogonResult res = new LogonResult();
		res.Properties = new PropertyBag();
		PropertyBag account = localUser(username);
		String expected = m_Users.containsKey(username) ? m_Users.get(username)
		                  : account == null ? null : (String) account.get("pwdPassword");
		if (expected == null || !expected.equals(text(password)))
		{
			res.Token = new AuthToken(null);
			return res;
		}
		res.Token = new AuthToken(UUID.randomUUID().toString());
		m_Sessions.put(res.Token.getValue(), properties != null ? (String) properties.get("AsUser") : username);
		int[] roles = account == null ? null : (int[]) account.get("UserRoleID");
		res.Properties.insert("UserRoleIDs", roles == null ? new int[0] : roles);
		return res;
	}

	/**
	 * The stored local user of the name, in the current revision, or null.
	 */
	private PropertyBag localUser(String name)
	{
		for (StoredObject obj : m_Objects.values())
			if (obj.Type == LocalUserType && obj.at(m_View) != null && name.equals(obj.at(m_View).get("Name")))
				return obj.at(m_View);
		return null;
	}

	public synchronized void logoff(AuthToken token) throws DBException
	{
		user(token);
		m_Sessions.remove(token.getValue());
	}

	/**
	 * Ends every session.
	 */
	public synchronized void destroy()
	{
		m_Sessions.clear();
	}

	public synchronized int getCurrentViewID(AuthToken token) throws DBException
	{
		user(token);
		return m_View;
	}

	public synchronized int getRootObjectID(AuthToken token) throws DBException
	{
		user(token);
		return m_RootID;
	}

	public synchronized PropertyBag getObject(AuthToken token, short type_id, int id) throws DBException
	{
		user(token);
		StoredObject obj = m_Objects.get(id);
		PropertyBag bag = (obj == null || obj.Type != type_id) ? null : obj.at(m_View);
		return bag == null ? null : new PropertyBag(bag);
	}

	public synchronized PropertyBagList getVersionedObjects(AuthToken token, int view_id, short type_id) throws DBException
	{
		user(token);
		PropertyBagList list = new PropertyBagList();
		for (StoredObject obj : m_Objects.values())
			if (obj.Type == type_id && obj.at(view_id) != null)
				list.add(new PropertyBag(obj.at(view_id)));
		return list;
	}

	public synchronized PropertyBag allocChangelist(AuthToken token, int view_id, String description) throws DBException
	{
		int id = m_NextChangelist++;
		m_Changelists.put(id, new Changelist(user(token)));
		PropertyBag bag = new PropertyBag();
		bag.insert("ChangelistID", id);
		return bag;
	}

	public synchronized void freeChangelist(AuthToken token, int changelist_id) throws DBException
	{
		undoCheckouts(token, changelist_id, 0);
		m_Changelists.remove(changelist_id);
	}

	public synchronized void advanceChangelist(AuthToken token, int changelist_id, int new_view_id) throws DBException
	{
		changelist(token, changelist_id);
	}

	public synchronized int setCheckPoint(AuthToken token, int changelist_id) throws DBException
	{
		return changelist(token, changelist_id).Undo.size();
	}

	/**
	 * Applies the reference changes, then the checkouts for edit and for delete. An object checked
	 * out by another changelist, or still referenced when it is to be deleted, is refused; when any
	 * is refused the whole call is undone.
	 */
	public synchronized CheckoutResult perform(AuthToken token, int changelist_id, PropertyBagList cor,
	                                           PropertyBagList coe, PropertyBagList cod) throws DBException
	{
		final Changelist cl = changelist(token, changelist_id);
		int start = cl.Undo.size();
		List<Integer> refused = new ArrayList<Integer>();
		for (PropertyBag bag : cor)
		{
			final StoredObject obj = object(bag);
			final int delta = (Integer) bag.get("Delta");
			obj.References += delta;
			cl.Undo.add(() -> obj.References -= delta);
		}
		for (PropertyBag bag : coe)
			if (!lock(cl, changelist_id, object(bag)))
				refused.add(object(bag).ID);
		for (PropertyBag bag : cod)
			if (object(bag).References > 0 || !lock(cl, changelist_id, object(bag)))
				refused.add(object(bag).ID);
		if (!refused.isEmpty())
			undoCheckouts(token, changelist_id, start);
		return new CheckoutResult(refused);
	}

	/**
	 * Writes the changelist as a new revision: new objects get their owner and ids in their bags,
	 * changes are merged into the stored bags, deletions end the objects. Every object changed or
	 * deleted must be checked out by the changelist.
	 */
	public synchronized int checkin(AuthToken token, int changelist_id, PropertyBagList creates,
	                                PropertyBagList changes, PropertyBagList deletes) throws DBException
	{
		Changelist cl = changelist(token, changelist_id);
		for (PropertyBagList list : new PropertyBagList[] { creates, changes, deletes })
			for (PropertyBag bag : list)
				if (object(bag).LockedBy != changelist_id)
					throw new ServerException(ServerException.Type.BadRequest, "not checked out: " + bag.get("ID"));
		int view = ++m_View;
		for (PropertyBag bag : creates)
		{
			StoredObject obj = object(bag);
			obj.Reserved = false;
			obj.Versions.add(new Object[] { view, stamp(new PropertyBag(bag), obj) });
		}
		for (PropertyBag bag : changes)
		{
			StoredObject obj = object(bag);
			PropertyBag merged = new PropertyBag(obj.at(view));
			for (Map.Entry<String, Object> entry : bag.entries())
				merged.insert(entry.getKey(), entry.getValue());
			obj.Versions.add(new Object[] { view, merged });
		}
		for (PropertyBag bag : deletes)
			object(bag).Versions.add(new Object[] { view, null });
		m_Objects.values().removeIf(obj -> obj.Reserved && obj.LockedBy == changelist_id);
		for (StoredObject obj : m_Objects.values())
			if (obj.LockedBy == changelist_id)
				obj.LockedBy = 0;
		cl.Undo.clear();
		return view;
	}

	public synchronized void undoCheckouts(AuthToken token, int changelist_id, int checkpoint_id) throws DBException
	{
		List<Runnable> undo = changelist(token, changelist_id).Undo;
		while (undo.size() > checkpoint_id)
			undo.remove(undo.size() - 1).run();
	}

	public synchronized AddResult checkOutForAdd(AuthToken token, int changelist_id, int owner_id, short type_id,
	                                             int ext_id) throws DBException
	{
		Changelist cl = changelist(token, changelist_id);
		StoredObject owner = m_Objects.get(owner_id);
		if (owner_id != 0 && owner == null)
			throw new ServerException(ServerException.Type.BadRequest, "no owner " + owner_id);
		final StoredObject obj = new StoredObject(m_NextID++, type_id, owner_id, owner == null ? 0 : owner.Type, ext_id);
		obj.Reserved = true;
		obj.LockedBy = changelist_id;
		m_Objects.put(obj.ID, obj);
		cl.Undo.add(() -> m_Objects.remove(obj.ID));
		return new AddResult(obj.ID);
	}

	public synchronized AddResultList reserveForAdd(AuthToken token, int changelist_id, int owner_id, short type_id,
	                                                int count) throws DBException
	{
		AddResultList list = new AddResultList();
		for (int i = 0; i < count; ++i)
			list.add(checkOutForAdd(token, changelist_id, owner_id, type_id, 0));
		return list;
	}

	/**
	 * The objects changed in revisions after the given one (only those asked for, when any are).
	 * Checkouts do not expire here, so there are none to keep alive.
	 */
	public synchronized PropertyBagList clientPing(AuthToken token, int changes_view_id, Set<Integer> versioned_objects,
	                                               Set<Integer> checkouts) throws DBException
	{
		user(token);
		PropertyBagList list = new PropertyBagList();
		for (StoredObject obj : m_Objects.values())
		{
			int last = obj.Versions.isEmpty() ? 0 : (Integer) obj.Versions.get(obj.Versions.size() - 1)[0];
			if (last > changes_view_id && (versioned_objects.isEmpty() || versioned_objects.contains(obj.ID)))
			{
				PropertyBag bag = new PropertyBag();
				bag.insert("ID", obj.ID);
				bag.insert("TypeID", obj.Type);
				bag.insert("ViewID", last);
				list.add(bag);
			}
		}
		return list;
	}

	public synchronized PropertyBagList getAclFor(AuthToken token, int item_id) throws DBException
	{
		user(token);
		PropertyBagList acl = m_Acls.get(item_id);
		return acl == null ? new PropertyBagList() : acl;
	}

	public synchronized void setAclFor(AuthToken token, int item_id, PropertyBagList acl) throws DBException
	{
		user(token);
		m_Acls.put(item_id, acl);
	}

	/**
	 * Withdraws the entries of the roles in remove, then sets those of add.
	 */
	public synchronized void updateAclFor(AuthToken token, int item_id, PropertyBagList add, PropertyBagList remove)
		throws DBException
	{
		Map<Object, PropertyBag> entries = new LinkedHashMap<Object, PropertyBag>();
		for (PropertyBag bag : getAclFor(token, item_id))
			entries.put(bag.get("RoleID"), bag);
		for (PropertyBag bag : remove)
			entries.remove(bag.get("RoleID"));
		for (PropertyBag bag : add)
			entries.put(bag.get("RoleID"), bag);
		PropertyBagList acl = new PropertyBagList();
		for (PropertyBag bag : entries.values())
			acl.add(bag);
		m_Acls.put(item_id, acl);
	}

	public synchronized int getAuditRecordsCount(AuthToken token, Date begin, Date end) throws DBException
	{
		return audit(token, begin, end).size();
	}

	public synchronized PropertyBagList getAuditRecords(AuthToken token, Date begin, Date end, int page_num,
	                                                    int page_size) throws DBException
	{
		List<PropertyBag> found = audit(token, begin, end);
		PropertyBagList page = new PropertyBagList();
		for (int i = page_num * page_size; i < Math.min(found.size(), (page_num + 1) * page_size); ++i)
			page.add(found.get(i));
		return page;
	}

	/**
	 * Keeps the record with the time and the acting user of the session.
	 */
	public synchronized void addAuditRecord(AuthToken token, PropertyBag record) throws DBException
	{
		PropertyBag bag = new PropertyBag(record);
		bag.insert("User", user(token));
		bag.insert("Time", new Date());
		m_Audit.add(bag);
	}

	public synchronized PropertyBag getGlobals(AuthToken token) throws DBException
	{
		user(token);
		return new PropertyBag(m_Globals);
	}

	public synchronized void setGlobals(AuthToken token, PropertyBag values) throws DBException
	{
		user(token);
		m_Globals = new PropertyBag(values);
	}

	/**
	 * Gives the value a new alias.
	 */
	public synchronized PropertyBag createAlias(AuthToken token, String value) throws DBException
	{
		user(token);
		String alias = "alias" + (m_Aliases.size() + 1);
		m_Aliases.put(alias, value);
		PropertyBag bag = new PropertyBag();
		bag.insert("Alias", alias);
		return bag;
	}

	public synchronized PropertyBag getAliasValue(AuthToken token, String alias) throws DBException
	{
		user(token);
		PropertyBag bag = new PropertyBag();
		bag.insert("Value", m_Aliases.get(alias));
		return bag;
	}

	private List<PropertyBag> audit(AuthToken token, Date begin, Date end) throws DBException
	{
		user(token);
		List<PropertyBag> found = new ArrayList<PropertyBag>();
		for (PropertyBag bag : m_Audit)
		{
			Date time = (Date) bag.get("Time");
			if ((begin == null || !time.before(begin)) && (end == null || !time.after(end)))
				found.add(bag);
		}
		return found;
	}

	private boolean lock(Changelist cl, int changelist_id, final StoredObject obj)
	{
		if (obj.LockedBy == changelist_id)
			return true;
		if (obj.LockedBy != 0)
			return false;
		obj.LockedBy = changelist_id;
		cl.Undo.add(() -> obj.LockedBy = 0);
		return true;
	}

	private PropertyBag stamp(PropertyBag bag, StoredObject obj)
	{
		bag.insert("ID", obj.ID);
		bag.insert("TypeID", obj.Type);
		bag.insert("OwnerID", obj.OwnerID);
		bag.insert("OwnerTypeID", obj.OwnerType);
		if (!bag.contains("ExternalID"))
			bag.insert("ExternalID", obj.ExternalID);
		return bag;
	}

	private StoredObject object(PropertyBag bag) throws ServerException
	{
		StoredObject obj = m_Objects.get(bag.get("ID"));
		if (obj == null)
			throw new ServerException(ServerException.Type.BadRequest, "no object " + bag.get("ID"));
		return obj;
	}

	private Changelist changelist(AuthToken token, int changelist_id) throws ServerException
	{
		Changelist cl = m_Changelists.get(changelist_id);
		if (cl == null || !cl.User.equals(user(token)))
			throw new ServerException(ServerException.Type.BadRequest, "no changelist " + changelist_id);
		return cl;
	}

	private String user(AuthToken token) throws ServerException
	{
		String user = token == null || token.isNull() ? null : m_Sessions.get(token.getValue());
		if (user == null)
			throw new ServerException(ServerException.Type.BadToken, "not logged on");
		return user;
	}

	private static String text(Password pwd)
	{
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < pwd.size(); ++i)
			buf.append(pwd.at(i));
		return buf.toString();
	}
}
