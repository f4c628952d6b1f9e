/*
 * Tests how the library matches the component versions a caller requires against what its registry
 * and the datastore provide. serve wraps a MemoryDatastore in a dynamic proxy that can answer
 * getDatabaseVersion with a chosen version and passes every other call through to the store. Each
 * test expects ConfigurationException where the versions do not fit.
 */
package com.welrizo.PolicyBroker;

import com.welrizo.PolicyBroker.Common.ComponentVersion;
import com.welrizo.PolicyBroker.Impl.WorkspaceImpl;
import com.welrizo.PolicyBroker.PolicyDB.DatastoreServer;
import com.welrizo.PolicyBroker.PolicyDB.IDatastore;
import com.welrizo.PolicyBroker.PolicyDB.MemoryDatastore;
import com.welrizo.wfc.locale.LangID;
import com.welrizo.wfc.secure.Password;
import org.junit.jupiter.api.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

class LibraryTest
{
	static Password password(String text)
	{
		Password pwd = new Password();
		for (char c : text.toCharArray())
			pwd.append(c);
		return pwd;
	}

	/** A datastore that reports the given schema version and otherwise is the in-memory one. */
	static DatastoreServer serve(ComponentVersion version) throws Exception
	{
		MemoryDatastore store = new MemoryDatastore("admin", "secret");
		return new DatastoreServer(0, (IDatastore) Proxy.newProxyInstance(IDatastore.class.getClassLoader(),
			new Class<?>[] { IDatastore.class }, (proxy, method, args) -> {
				// With a null version, getDatabaseVersion is forwarded too, so the store reports
				// its own version.
				if (version != null && method.getName().equals("getDatabaseVersion"))
					return version;
				try
				{
					return method.invoke(store, args);
				}
				catch (InvocationTargetException x)
				{
					// Rethrowing the cause makes the server see the store's own exception rather
					// than the reflection wrapper.
					throw x.getCause();
				}
			}));
	}

	/** The registry is filled by init, and the caller's and the database's versions are matched. */
	@Test
	void typeRegistryAndVersionNegotiation() throws Exception
	{
		// Requiring OMBase 3 to 3 succeeds and fills the registry, after which IView has type id
		// 2; requiring 4 to 4 is refused.
		Library.init(new Library.ReqDescriptor[] { new Library.ReqDescriptor("OMBase", 3, 3) });
		assertEquals(2, TypeMap.getTypeIdOf(IView.class));
		assertThrows(ConfigurationException.class,
		             () -> Library.init(new Library.ReqDescriptor[] { new Library.ReqDescriptor("OMBase", 4, 4) }));

		// This datastore claims to provide only DBSchema 7 to 7, and logging on to it must fail
		// with ConfigurationException.
		ComponentVersion old_schema = new ComponentVersion(7, 0, 0, 0, new ComponentVersion.SpecDescriptor[] {
			new ComponentVersion.SpecDescriptor("DBSchema", ComponentVersion.SpecDescriptor.Provides, 7, 7) });
		try (DatastoreServer server = serve(old_schema))
		{
			assertThrows(ConfigurationException.class, () -> Library.createWorkspace("127.0.0.1", server.getPort(),
				new Identity(Identity.Type.Local, "admin"), password("secret"), "test", LangID.get("en", "US")));
		}
	}

	/** A plug-in without a version of its own is checked with the fixed DBWSE version, not refused by a cast. */
	@Test
	void extensionWithoutVersionIsCheckedWithTheFixedOne() throws Exception
	{
		// A lambda extension with an empty body carries no version of its own.
		ILibraryExtension plain = () -> { };
		try (DatastoreServer server = serve(null))
		{
			ConfigurationException x = assertThrows(ConfigurationException.class,
				() -> new WorkspaceImpl("127.0.0.1", server.getPort(), "admin", password("secret"), null, "test",
				                        Map.of("DBWSE", plain), LangID.get("en", "US")));
			// The refusal must name DBWSE, showing that the check ran against the fixed version
			// instead of failing elsewhere.
			assertTrue(x.getMessage().contains("DBWSE"));
		}
	}
}
