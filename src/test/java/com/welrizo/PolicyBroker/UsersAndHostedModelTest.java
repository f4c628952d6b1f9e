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

	static <T extends IVersionedObject> T root(IView view, Class<T> type)
	{
		return ((IGlobalContext) view.getGlobalContext()).getChild(type);
	}

	static <T extends IUser> T named(ICollection<T> users, String name)
	{
		for (T user : users)
			if (user.getName().equals(name))
				return user;
		return null;
	}

	/** Job 26: local and remote users with roles are created, saved, reloaded (the local one logs on) and deleted. */
	@Test
	void localAndRemoteUsersWithRoles() throws Exception
	{
		IWorkspace ws = logon("admin", "secret");
		IView view = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts accounts = root(view, ISecurityAccounts.class);
		IUserRole auditors = accounts.addUserRole("Auditors");
		ILocalUser alice = accounts.addLocalUser("alice", toPassword("pw1"));
		alice.addToRole(auditors);
		alice.setUUID(new UUID(1, 2));
		IRemoteUser bob = accounts.addRemoteUser("CN=bob");
		bob.addToRole(auditors);
		view.submit();

		IView second = ws.createView(IWorkspace.LatestView);
		ISecurityAccounts reloaded = root(second, ISecurityAccounts.class);
		ILocalUser alice2 = named(reloaded.getLocalUsers(), "alice");
		assertEquals("Auditors", alice2.getRoles().iterator().next().getName());
		assertEquals(new UUID(1, 2), alice2.getUUID());
		assertFalse(alice2.isSpecial());
		IRemoteUser bob2 = named(reloaded.getRemoteUsers(), "CN=bob");
		assertTrue(bob2.isMemberOf(reloaded.getUserRoles().iterator().next()));
		assertEquals(auditors.getID().getValue(), logon("alice", "pw1").getMyUserRoles().iterator().next());

		alice2.delete();
		bob2.delete();
		second.submit();
		ISecurityAccounts left = root(ws.createView(IWorkspace.LatestView), ISecurityAccounts.class);
		assertNull(named(left.getLocalUsers(), "alice"));
		assertNull(named(left.getRemoteUsers(), "CN=bob"));
		ws.destroy();
	}
}
