/*
 * Starts an in-memory datastore server with the login admin/secret on a free port. It then checks
 * that ObjectModelAPI.validatePolicyBroker succeeds and that ObjectModelManagerImpl.init logs in.
 * After that, shutdown must destroy the view and a wrong password must throw SecurityException.
 * Once the server is closed, validation must fail against a port with no listener.
 */
package com.welrizo.config.util.om;

import com.welrizo.PolicyBroker.PolicyDB.DatastoreServer;
import com.welrizo.PolicyBroker.PolicyDB.MemoryDatastore;
import com.welrizo.PolicyBroker.SecurityException;
import org.junit.jupiter.api.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Locale;

import static org.junit.jupiter.api.Assertions.*;

class ObjectModelManagerTest
{
	/** The installer's Policy Broker check, its login, view and shutdown. */
	@Test
	void policyBrokerCheckLoginAndShutdown() throws Exception
	{
		// Port 0 lets the server take a free port, which getPort reads back.
		DatastoreServer server = new DatastoreServer(0, new MemoryDatastore("admin", "secret"));
		String port = Integer.toString(server.getPort());
		assertTrue(new ObjectModelAPI("127.0.0.1", port).validatePolicyBroker());

		ObjectModelManagerImpl om = new ObjectModelManagerImpl();
		om.init("127.0.0.1", port, Locale.US, "", "", "admin", "secret");
		assertFalse(om.getView().isDestroyed());
		om.shutdown();
		assertTrue(om.getView().isDestroyed());

		assertThrows(SecurityException.class,
		             () -> new ObjectModelManagerImpl().init("127.0.0.1", port, Locale.US, "", "", "admin", "wrong"));

		server.close();
		try (Socket unused = new Socket())
		{
			// A socket that is bound but not listening holds a loopback port, so connections to it
			// are refused while the check runs.
			unused.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			assertFalse(new ObjectModelAPI("127.0.0.1", Integer.toString(unused.getLocalPort())).validatePolicyBroker());
		}
	}
}
