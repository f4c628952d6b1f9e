/*
 * Tests the security accounts and hosted web service parts of the model against an in-memory
 * datastore. Users and roles are covered, as are the hosted config and hybrid settings and the
 * references between hybrid connections. Each test logs on as admin and reaches a top-level object
 * through the view's global context. It changes that object, submits, and reads the result through
 * a fresh view. Some tests also log on as a created user to prove its password and roles. start
 * creates a new server and requires OMCommon version 5 before each test, and stop closes the
 * server afterwards.
 */
package com.welrizo.PolicyBroker;

import com.welrizo.PolicyBroker.HWS.IAuthenticationGateway;
import com.welrizo.PolicyBroker.HWS.IHostedConfig;
import com.welrizo.PolicyBroker.HWS.IHostedWebService;
import com.welrizo.PolicyBroker.HWS.IHybridConnection;
import com.welrizo.PolicyBroker.HWS.IPRange;
import com.welrizo.PolicyBroker.HWS.ISettings;
import com.welrizo.PolicyBroker.HWS.ProxyModeSet;
import com.welrizo.PolicyBroker.PolicyDB.DatastoreServer;
import com.welrizo.PolicyBroker.PolicyDB.MemoryDatastore;
import com.welrizo.wfc.locale.LangID;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.util.UUID;

import static com.welrizo.config.util.om.ObjectModelAPI.toPassword;
import static org.junit.jupiter.api.Assertions.*;

class UsersAndHostedModelTest
{
	private DatastoreServer m_Server;

	@BeforeEach
	void start() throws Exception
	{
		m_Server = new DatastoreServer(0, new MemoryDatastore("admin", "secret"));
		Library.init(new Library.ReqDescriptor[] { new Library.ReqDescriptor("OMCommon", 5, 5) });
	}

	@AfterEach
	void stop() throws Exception
	{
		m_Server.close();
	}

	IWorkspace logon(String user, String password)
	{
		return Library.createWorkspace("127.0.0.1", m_Server.getPort(), new Identity(Identity.Type.Local, user),
		                               toPassword(password), "test", LangID.get("en", "US"));
	}

	/**
	 * A top-level object is found by its type among the children of the view's global context; the
	 * cast is needed because getGlobalContext is not typed as IGlobalContext here.
	 */
	static <T extends IVersionedObject> T root(IView view, Class<T> type)
	{
		return ((IGlobalContext) view.getGlobalContext()).getChild(type);
	}

	/**
	 * Returns the first user whose name matches exactly, or null when none does, so tests can
	 * assert that a user is absent.
	 */
	static <T extends IUser> T named(ICollection<T> users, String name)
	{
		for (T user : users)
			if (user.getName().equals(name))
				return user;
		return null;
	}

	/**
	 * ICollection offers iteration, so items are counted by walking them.
	 */
	static int count(Iterable<?> items)
	{
		int n = 0;
		for (Object item : items)
			++n;
		return n;
	}

	/** Local and remote users with roles are created, saved, reloaded (the local one logs on) and deleted. */
	@Test
	void localAndRemoteUsersWithRoles() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts accounts = root(view, ISecurityAccounts.class);
		IUserRole auditors = accounts.addUserRole("Auditors");
		ILocalUser alice = accounts.addLocalUser("alice", toPassword("pw1"));
		// Objects created in this view take roles and a UUID without a checkout; objects loaded
		// from the store need one, as carol does below.
		alice.addToRole(auditors);
		alice.setUUID(new UUID(1, 2));
		IRemoteUser bob = accounts.addRemoteUser("CN=bob");
		bob.addToRole(auditors);
		view.submit();

		IView second = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts reloaded = root(second, ISecurityAccounts.class);
		ILocalUser alice2 = named(reloaded.getLocalUsers(), "alice");
		// The reloaded user keeps its role, its UUID and a non-special flag, unlike the store's
		// admin account.
		assertEquals("Auditors", alice2.getRoles().iterator().next().getName());
		assertEquals(new UUID(1, 2), alice2.getUUID());
		assertFalse(alice2.isSpecial());
		IRemoteUser bob2 = named(reloaded.getRemoteUsers(), "CN=bob");
		// bob must belong to the first role listed in the reloaded accounts.
		assertTrue(bob2.isMemberOf(reloaded.getUserRoles().iterator().next()));
		// Logging on as alice with pw1 proves that the password was saved, and her session's first
		// role ID equals the Auditors role's ID value.
		assertEquals(auditors.getID().getValue(), logon("alice", "pw1").getMyUserRoles().iterator().next());

		// The users are deleted through the reloaded objects, and once that view submits, a fresh
		// view no longer finds either name.
		alice2.delete();
		bob2.delete();
		second.submit();
		ISecurityAccounts left = root(ws.createView(IWorkspace.LatestView), ISecurityAccounts.class);
		assertNull(named(left.getLocalUsers(), "alice"));
		assertNull(named(left.getRemoteUsers(), "CN=bob"));
		ws.destroy();
	}

	/** Reverting an unsubmitted creation takes it out of its owner's collection, which stays usable. */
	@Test
	void revertedCreationLeavesItsOwnersCollection() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts accounts = root(view, ISecurityAccounts.class);
		// The checkpoint is set before tmpuser is added, so reverting to it removes the creation.
		IView.Checkpoint cp = view.setCheckpoint();
		accounts.addLocalUser("tmpuser", toPassword("pw"));
		view.revert(cp);
		// After the revert the collection holds one local user again, the one present before the
		// checkpoint, and tmpuser is gone.
		assertEquals(1, count(accounts.getLocalUsers()));
		assertNull(named(accounts.getLocalUsers(), "tmpuser"));
		// The same collection object still accepts a new user after the revert, and that user is
		// saved by the next submit.
		accounts.addLocalUser("dave", toPassword("pw"));
		view.submit();
		assertNotNull(named(root(ws.createView(IWorkspace.LatestView), ISecurityAccounts.class).getLocalUsers(), "dave"));
		ws.destroy();
	}

	/** The hosted config, a hybrid connection, a domain, a custom auth rule and a gateway are saved and read back. */
	@Test
	void hostedAndHybridModel() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISettings settings = root(view, IHostedWebService.class).getSettings();
		IHostedConfig config = settings.getHostedConfig();
		// The existing hosted config and settings are checked out before any setter or add call on
		// them.
		config.checkout();
		config.setPacFileURL("https://pac.example/proxy.pac");
		// A two-byte token is stored; reading index 1 back must give 8.
		config.setPermToken(new Blob(new byte[] { 7, 8 }));
		config.addEndpoint("https://ep1.example");
		settings.checkout();
		settings.setHostedLoggingEnabled(true);
		// addProxiedConnections returns the new connection, and its IP range and proxy mode are
		// then set on it directly.
		IHybridConnection conn = settings.addProxiedConnections("10.0.0.0/24", IHybridConnection.HybridConnectionType.SubnetCIDR);
		conn.setIPRange(new IPRange(InetAddress.getByName("10.0.0.1"), InetAddress.getByName("10.0.0.254")));
		conn.setProxyMode(new ProxyModeSet(3));
		settings.addNonProxiedDestinations("intranet.example", IHybridConnection.HybridConnectionType.Domain);
		// The true argument is read back through getIncludeSubdomains.
		settings.addHybridDomain("example.com", true);
		settings.addCustomAuthRule("no auth for updates");
		settings.addAuthenticationGateway("192.0.2.10", "gateway 1");
		view.submit();

		ISettings read = root(ws.createView(IWorkspace.LatestView), IHostedWebService.class).getSettings();
		IHostedConfig config2 = read.getHostedConfig();
		assertEquals("https://pac.example/proxy.pac", config2.getPacFileURL());
		assertEquals(8, config2.getPermToken().get(1));
		assertEquals("https://ep1.example", config2.getEndpoints().iterator().next());
		assertTrue(read.getHostedLoggingEnabled());
		assertEquals(1, count(read.getProxiedConnections()));
		IHybridConnection conn2 = read.getProxiedConnections().iterator().next();
		assertEquals("10.0.0.0/24", conn2.getName());
		// The range's upper bound survives the round trip: getLast returns 10.0.0.254.
		assertEquals(InetAddress.getByName("10.0.0.254"), conn2.getIPRange().getLast());
		// ProxyModeSet(3) is read back as the integer 3.
		assertEquals(3, conn2.getProxyMode().intValue());
		assertEquals("intranet.example", read.getNonProxiedDestinations().iterator().next().getName());
		assertTrue(read.getHybridDomains().iterator().next().getIncludeSubdomains());
		assertEquals("no auth for updates", read.getCustomAuthRules().iterator().next().getName());
		IAuthenticationGateway gateway = read.getAuthenticationGateways().iterator().next();
		assertEquals("192.0.2.10", gateway.getAddress());
		assertEquals("gateway 1", gateway.getName());
		ws.destroy();
	}

	/** The special user cannot be deleted; a user's changed roles and password are saved as changes. */
	@Test
	void specialUserAndUserChanges() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts accounts = root(view, ISecurityAccounts.class);
		// The store's admin account is special, and deleting it throws IllegalOperation with the
		// DeleteNotAllowed code.
		ILocalUser admin = named(accounts.getLocalUsers(), "admin");
		assertTrue(admin.isSpecial());
		assertEquals(IllegalOperation.ErrorCode.DeleteNotAllowed, assertThrows(IllegalOperation.class, admin::delete).getErrorCode());

		IUserRole operators = accounts.addUserRole("Operators");
		ILocalUser carol = accounts.addLocalUser("carol", toPassword("old"));
		carol.addToRole(operators);
		view.submit();
		// carol was submitted first, so she must be checked out before her role and password are
		// changed.
		carol.checkout();
		carol.removeFromRole(operators);
		carol.setPassword(toPassword("new"));
		view.submit();
		// A fresh view shows carol no longer in Operators.
		assertFalse(named(root(ws.createView(IWorkspace.LatestView), ISecurityAccounts.class).getLocalUsers(), "carol").isMemberOf(operators));
		// Logging on with the new password works and yields zero roles.
		assertEquals(0, count(logon("carol", "new").getMyUserRoles()));
		// The old password is refused with SecurityException.
		assertThrows(SecurityException.class, () -> logon("carol", "old"));
		ws.destroy();
	}

	/** An associated proxy is saved with its sequence number and cannot be deleted until the connection that holds it is. */
	@Test
	void associatedProxyHoldsAReference() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISettings settings = root(view, IHostedWebService.class).getSettings();
		IHybridConnection proxy = settings.addLocalProxyConnection("10.1.1.1", IHybridConnection.HybridConnectionType.Address);
		IHybridConnection conn = settings.addProxiedConnections("10.2.0.0/16", IHybridConnection.HybridConnectionType.SubnetCIDR);
		view.submit();
		// The connection was already submitted, so it is checked out before a proxy is attached to
		// it with sequence number 2.
		conn.checkout();
		conn.addAssociatedProxy(proxy, 2);
		view.submit();

		IView second = ws.createView(IWorkspace.LatestView);
		ISettings read = root(second, IHostedWebService.class).getSettings();
		IHybridConnection proxy2 = read.getLocalProxyConnections().iterator().next();
		IHybridConnection conn2 = read.getProxiedConnections().iterator().next();
		// The map is keyed by the reloaded proxy object and yields the stored sequence number 2.
		assertEquals(2, conn2.getAssociatedProxyMap().get(proxy2));
		// While conn2 still holds the proxy, deleting the proxy fails; deleting conn2 first in the
		// same view lets the proxy's delete succeed.
		assertThrows(IVersionedObject.CheckoutFailure.class, proxy2::delete);
		conn2.delete();
		proxy2.delete();
		second.submit();
		// After submit, no local proxy connection remains.
		assertEquals(0, count(root(ws.createView(IWorkspace.LatestView), IHostedWebService.class).getSettings().getLocalProxyConnections()));
		ws.destroy();
	}
}
