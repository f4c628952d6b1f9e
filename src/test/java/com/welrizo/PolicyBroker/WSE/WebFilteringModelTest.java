/*
 * Tests the web filtering model in three ways. The first saves and reads back roles with
 * sub-roles, categories, protocols, policies, clients with rules and quotas, exceptions,
 * notifications and settings. The second checks how a child role's effective sets combine with its
 * parent's templates and risk classes. The third checks that deleting a role removes its whole
 * subtree. start serves a fresh in-memory store, requires OMWSE version 6 and logs on as admin;
 * stop destroys the workspace before closing the server. Each test builds its data in one view,
 * submits, and checks it through a new view from latest.
 */
package com.welrizo.PolicyBroker.WSE;

import com.welrizo.PolicyBroker.Blob;
import com.welrizo.PolicyBroker.ICollection;
import com.welrizo.PolicyBroker.IGlobalContext;
import com.welrizo.PolicyBroker.IMap;
import com.welrizo.PolicyBroker.INamedObject;
import com.welrizo.PolicyBroker.IView;
import com.welrizo.PolicyBroker.IWorkspace;
import com.welrizo.PolicyBroker.Identity;
import com.welrizo.PolicyBroker.Library;
import com.welrizo.PolicyBroker.PolicyDB.DatastoreServer;
import com.welrizo.PolicyBroker.PolicyDB.MemoryDatastore;
import com.welrizo.wfc.locale.LangID;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.EnumSet;
import java.util.Iterator;

import static com.welrizo.config.util.om.ObjectModelAPI.toPassword;
import static org.junit.jupiter.api.Assertions.*;

class WebFilteringModelTest
{
	private DatastoreServer m_Server;
	/**
	 * Created in start for every test, and shared by latest.
	 */
	private IWorkspace m_Workspace;

	@BeforeEach
	void start() throws Exception
	{
		m_Server = new DatastoreServer(0, new MemoryDatastore("admin", "secret"));
		Library.init(new Library.ReqDescriptor[] { new Library.ReqDescriptor("OMWSE", 6, 6) });
		m_Workspace = Library.createWorkspace("127.0.0.1", m_Server.getPort(), new Identity(Identity.Type.Local, "admin"),
		                                      toPassword("secret"), "test", LangID.get("en", "US"));
	}

	@AfterEach
	void stop() throws Exception
	{
		m_Workspace.destroy();
		m_Server.close();
	}

	static IWebFiltering webFiltering(IView view)
	{
		return ((IGlobalContext)view.getGlobalContext()).getChild(IWebFiltering.class);
	}

	IView latest()
	{
		return m_Workspace.createView(IWorkspace.LatestView);
	}

	/**
	 * Returns the sole element and fails the test if a second exists; an empty collection makes
	 * next throw.
	 */
	static <T> T only(ICollection<T> col)
	{
		Iterator<T> it = col.iterator();
		T found = it.next();
		assertFalse(it.hasNext());
		return found;
	}

	/**
	 * First object whose name matches exactly, or null when none does.
	 */
	static <T extends INamedObject> T named(ICollection<T> col, String name)
	{
		for (T obj : col)
			if (obj.getName().equals(name))
				return obj;
		return null;
	}

	/** Roles, categories, clients with rules and quotas, exceptions, notifications and settings, saved and read back. */
	@Test
	void webFilteringModelSavedAndReadBack() throws Exception
	{
		IView view = latest();
		IWebFiltering wf = webFiltering(view);
		IRole root = wf.getRootRole();
		ICategory news = root.addCategory(null, "News", 100);
		// Passing news as the first argument makes Sports its child, which is read back through
		// getParent.
		ICategory sports = root.addCategory(news, "Sports", 101);
		IRole sales = root.addSubRole("Sales", 1);
		IPolicy policy = sales.addPolicy("Default");
		IPRange range = new IPRange(InetAddress.getByName("10.0.0.1"), InetAddress.getByName("10.0.0.9"));
		INetwork net = sales.addNetwork(range);
		// setRule returns the rule, on which a 30-unit quota for Sports is set; the directory
		// object's rule below gets 15 for News.
		net.setRule(policy, 60, toPassword("pw"), false, 0).assignCatToQuota(sports, 30);
		IDirectoryObject staff = sales.addDirectoryObject(IDirectoryObject.Account.Group, "CN=staff");
		staff.setRule(policy, 45, toPassword("pw"), true, 10).assignCatToQuota(news, 15);
		IPolicyException partners = sales.addPolicyException();
		partners.setName("Partners");
		// The exception is tied to the staff group with the Propagate flag and is read back
		// through its rule.
		staff.assignPolicyExceptionRule(partners, EnumSet.of(IPolicyExceptionRule.Flags.Propagate));
		ISeverityNotification high = sales.addSeverityNotification(ICategory.Severity.High);
		high.setBlockedAlert(new EventAlert(3, EnumSet.of(EventAlert.Destination.Email)));
		IForensicSettings forensic = wf.getSettings().getForensicSettings();
		// The existing forensic settings need a checkout before they can be changed.
		forensic.checkout();
		forensic.setEnabled(true);
		forensic.setPath("/var/forensics");
		wf.getSettings().addSetting("LogLevel", 2);
		// The criterion blob holds a byte outside ASCII, which must come back with size 3 and the
		// same byte at index 2.
		root.addProtocol(null, "FTP", 21).addCriterion(new Blob(new byte[] { '3', ' ', (byte)0xE9 }));
		view.submit();

		IWebFiltering back = webFiltering(latest());
		IRole sales2 = only(back.getRootRole().getSubRoles());
		assertEquals("Sales", sales2.getName());
		assertEquals("News", named(back.getRootRole().getCategories(), "Sports").getParent().getName());
		INetwork net2 = only(sales2.getNetworks());
		assertEquals(range, net2.getRange());
		ICatToQuota quota = only(net2.getRule().getCatToQuotaCol());
		assertEquals("Sports", quota.getCategory().getName());
		assertEquals(30, quota.getQuotaTime());
		IDirectoryObject staff2 = only(sales2.getDirectoryObjects());
		assertEquals("CN=staff", staff2.getIdentifier());
		assertEquals("Default", staff2.getRule().getPolicy().getName());
		assertEquals(15, only(staff2.getRule().getCatToQuotaCol()).getQuotaTime());
		assertEquals("Partners", only(staff2.getPolicyExceptionRules()).getPolicyException().getName());
		assertEquals(new EventAlert(3, EnumSet.of(EventAlert.Destination.Email)),
		             only(sales2.getSeverityNotifications()).getBlockedAlert());
		assertTrue(back.getSettings().getForensicSettings().isEnabled());
		assertEquals("/var/forensics", back.getSettings().getForensicSettings().getPath());
		assertEquals(2, only(back.getSettings().getSettings()).getValue());
		Blob criterion = only(only(back.getRootRole().getProtocols()).getCriteria()).getData();
		assertEquals(3, criterion.size());
		assertEquals((byte)0xE9, criterion.get(2));
	}

	/** A child role's set wins over its parent's template, except where the template locks the entry; its Unset withdraws the parent's risk class. */
	@Test
	void effectiveSetsOfAChildRoleOverItsParents() throws Exception
	{
		IView view = latest();
		IWebFiltering wf = webFiltering(view);
		IRole root = wf.getRootRole();
		ICategory news = root.addCategory(null, "News", 100);
		ICategory games = root.addCategory(null, "Games", 102);
		ICategoryDisposition block = root.addCategoryDisposition("Block", ICategoryDispositionData.Action.Block, false,
		                                                         new BandwidthOptimization(0));
		IProtocol ftp = root.addProtocol(null, "FTP", 21);
		IProtocolDisposition deny = root.addProtocolDisposition("Deny", IProtocolDispositionData.Action.Block, true,
		                                                        new BandwidthOptimization(50));
		root.getCategorySetTemplate().checkout();
		root.getCategorySetTemplate().setDisposition(news, block, false);
		// The third argument is false for News and true for Games; only Games stays Block in the
		// child's effective set, so true locks the entry against the child.
		root.getCategorySetTemplate().setDisposition(games, block, true);
		root.getProtocolSetTemplate().checkout();
		// The parent's template denies FTP with a bandwidth threshold of 50, which the child sees
		// when it names no protocol set.
		root.getProtocolSetTemplate().setDisposition(ftp, deny, false);
		IRole child = root.addSubRole("Child", 1);
		ICategorySet cats = child.addCategorySet("Child categories");
		// The child's category set defaults to Permit, so News, which is not locked, comes out
		// Permit in the effective set.
		cats.setDefault(child.addCategoryDisposition("Permit", ICategoryDispositionData.Action.Permit, false,
		                                             new BandwidthOptimization(0)));
		IRiskClass risky = root.addRiskClass("Risky", 1);
		root.checkout();
		// The root maps News to Risky while the child unsets that mapping, so the root's effective
		// list holds News and the child's is empty.
		root.setCatToRC(news, risky);
		child.unsetCatToRC(news, risky);
		IProtocolSet prots = child.addProtocolSet("Child protocols");
		// Through its own set the child permits FTP, but getEffectiveDisposition with a null set
		// falls back to the parent's Block with threshold 50.
		prots.setDisposition(ftp, child.addProtocolDisposition("Allow", IProtocolDispositionData.Action.Permit, false,
		                                                       new BandwidthOptimization(0)));
		view.submit();

		IWebFiltering back = webFiltering(latest());
		IRole child2 = only(back.getRootRole().getSubRoles());
		IMap<ICategory, ICategoryDispositionData> effective = back.getEffectiveCategorySet(child2, only(child2.getCategorySets()));
		ICategory news2 = named(back.getRootRole().getCategories(), "News");
		ICategory games2 = named(back.getRootRole().getCategories(), "Games");
		assertEquals(ICategoryDispositionData.Action.Permit, effective.get(news2).getAction());
		assertEquals(ICategoryDispositionData.Action.Block, effective.get(games2).getAction());
		assertEquals(ICategoryDispositionData.Action.Block,
		             back.getEffectiveDisposition(child2, games2, only(child2.getCategorySets())).getAction());
		IProtocol ftp2 = only(back.getRootRole().getProtocols());
		assertEquals(IProtocolDispositionData.Action.Permit,
		             back.getEffectiveProtocolSet(child2, only(child2.getProtocolSets())).get(ftp2).getAction());
		assertEquals(IProtocolDispositionData.Action.Block, back.getEffectiveDisposition(child2, ftp2, null).getAction());
		assertEquals(50, back.getEffectiveDisposition(child2, ftp2, null).getBandwidthOptimization().getThreshold());
		assertNull(back.getEffectiveCategorySet(back.getRootRole(), null).get(news2));
		assertSame(news2, only(back.getEffectiveCatToRCs(back.getRootRole())).getCategory());
		assertFalse(back.getEffectiveCatToRCs(child2).iterator().hasNext());
	}

	/** Deleting a role deletes its sub-roles and what they own, clients with rules included. */
	@Test
	void roleDeletedWithItsSubtree() throws Exception
	{
		IView view = latest();
		IRole root = webFiltering(view).getRootRole();
		IRole parent = root.addSubRole("Parent", 1);
		IRole child = parent.addSubRole("Child", 2);
		ICategory mine = child.addCategory(null, "Mine", 200);
		// The child owns the policy, the category and the directory object whose rule uses both,
		// so all of them lie inside the subtree that is deleted.
		child.addDirectoryObject(IDirectoryObject.Account.User, "CN=ann")
			.setRule(child.addPolicy("Strict"), 0, toPassword(""), false, 0).assignCatToQuota(mine, 5);
		// An unrelated sibling role must survive the deletion.
		root.addSubRole("Other", 3);
		view.submit();

		IView second = latest();
		IRole parent2 = named(webFiltering(second).getRootRole().getSubRoles(), "Parent");
		IRole child2 = only(parent2.getSubRoles());
		// Only the parent is deleted; its child and everything the child owns go with it when the
		// view submits.
		parent2.delete();
		second.submit();

		IView third = latest();
		IRole root3 = webFiltering(third).getRootRole();
		assertEquals("Other", only(root3.getSubRoles()).getName());
		// The child's ID no longer resolves in a new view.
		assertNull(((com.welrizo.PolicyBroker.Impl.ViewImpl)third).getObject(child2.getID()));
		// The child's category no longer appears under the root, and no directory object is left
		// anywhere in the view.
		assertFalse(root3.getCategories().iterator().hasNext());
		assertFalse(((com.welrizo.PolicyBroker.Impl.ViewImpl)third).findType(IDirectoryObject.class).iterator().hasNext());
	}
}
