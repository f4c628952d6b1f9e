/*
 * Connects each service proxy, built from one config proxy, to a Policy Server that runs for the
 * whole class, and checks one value going in and coming back. Where a proxy has both halves, the
 * test calls its Set and Get pair. Otherwise feed first writes the value through OperationCaller,
 * which sends an operation by name to the proxy's service address. Every call must return status
 * 0. Each Get fills a freshly built object, so a match shows the value came from the service and
 * not from the local object.
 */
package com.welrizo.shared.WIFFLE.Proxies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.welrizo.shared.WIFFLE.OperationCaller.call;

import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;
import com.welrizo.shared.WIFFLE.types.WsWIFFLECustomType;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEInetAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import policyserver.PolicyServer;

/**
 * One request and its reply for each of the twelve proxies, built from the config proxy as
 * the program builds them, through the Policy Server stand-in on free ports. The user, DA and EIM
 * services have no Set-type operation: the test feeds their stand-in first.
 */
class ProxiesRoundTripTest
{
	/**
	 * These fields are static because the BeforeAll and AfterAll methods that set and stop them
	 * are static.
	 */
	static PolicyServer s_policyServer;
	static WsConfigServiceProxy s_config;

	@BeforeAll
	static void start() throws Exception
	{
		// Port 0 is passed for the controller and for both server ports, so the test needs no
		// fixed port.
		WsWIFFLEController.SetPort(0);
		// The ten-second timeout is set before any proxy exists.
		WsWIFFLEController.SetProxyTimeout(10000);
		s_policyServer = PolicyServer.Start(0, 0, false);
		// The config service's port is read from the running server by service name, since it was
		// not fixed; every other proxy is built from this config proxy.
		s_config = new WsConfigServiceProxy(new WsWIFFLEObjectAddress(InetAddress.getByName("127.0.0.1"),
				s_policyServer.GetPort("WsConfigService"), 0), true, false);
	}

	@AfterAll
	static void stop()
	{
		s_policyServer.Stop();
	}

	@Test
	void eachProxySendsAValueAndReadsItBack() throws Exception
	{
		// connected fails the test, naming the proxy class, when Connect returns false, so every
		// later call runs on a connected proxy.
		WsDAServiceProxy da = connected(new WsDAServiceProxy(s_config));
		WsDAServiceProxy.DASStatusData daStatus = new WsDAServiceProxy.DASStatusData();
		daStatus.usersAdded.setValue(7);
		// The operation name carries the 1 suffix that the proxies' own requests use, as
		// GetCACertificate1 in the transport test shows.
		feed(da, "SetStatus1", daStatus);
		WsDAServiceProxy.DASStatusData daOut = new WsDAServiceProxy.DASStatusData();
		assertEquals(0, da.GetStatus(daOut));
		assertEquals(7, daOut.usersAdded.getValue());

		WsEIMServiceProxy eim = connected(new WsEIMServiceProxy(s_config));
		WsEIMServiceProxy.WsFSHttpRequest lookup = new WsEIMServiceProxy.WsFSHttpRequest();
		lookup.SetM_url("http://www.example/");
		WsEIMServiceProxy.WsFSHttpResult category = new WsEIMServiceProxy.WsFSHttpResult();
		category.SetM_category(153);
		// The EIM item takes two arguments, the request and its result, so a later HttpLookup with
		// the same request object is answered with category 153.
		feed(eim, "SetHttpLookup1", lookup, category);
		WsEIMServiceProxy.WsFSHttpResult result = new WsEIMServiceProxy.WsFSHttpResult();
		assertEquals(0, eim.HttpLookup(lookup, result));
		assertEquals(153, result.GetM_category());

		WsFeedbackProxy feedback = connected(new WsFeedbackProxy(s_config));
		assertEquals(0, feedback.SetProfileFeedbackTransmit(true));
		WsWIFFLEBoolean transmit = new WsWIFFLEBoolean();
		assertEquals(0, feedback.GetProfileFeedbackTransmit(transmit));
		assertTrue(transmit.getValue());

		WsLoggingConfigProxy logging = connected(new WsLoggingConfigProxy(s_config));
		WsLoggingConfigProxy.LogServerDatabaseConfig_wt database = new WsLoggingConfigProxy.LogServerDatabaseConfig_wt();
		database.SetFilePath("/logs");
		assertEquals(0, logging.SetLogServerDatabaseConfig(database));
		WsLoggingConfigProxy.LogServerDatabaseConfig_wt databaseOut = new WsLoggingConfigProxy.LogServerDatabaseConfig_wt();
		assertEquals(0, logging.GetLogServerDatabaseConfig(databaseOut));
		assertEquals("/logs", databaseOut.GetFilePath());

		WsMUXConfigurationProxy mux = connected(new WsMUXConfigurationProxy(s_config));
		WsMUXConfigurationProxy.MUXConfiguration_wt muxConfig = new WsMUXConfigurationProxy.MUXConfiguration_wt();
		// SetDisabled takes a short, hence the cast, and the Get must report the same 1.
		muxConfig.SetDisabled((short) 1);
		assertEquals(0, mux.SetMUXConfiguration(muxConfig));
		WsMUXConfigurationProxy.MUXConfiguration_wt muxOut = new WsMUXConfigurationProxy.MUXConfiguration_wt();
		assertEquals(0, mux.GetMUXConfiguration(muxOut));
		assertEquals(1, muxOut.GetDisabled());

		WsPolicyConfigurationProxy policy = connected(new WsPolicyConfigurationProxy(s_config));
		WsPolicyConfigurationProxy.ProtocolConfig_wt protocol = new WsPolicyConfigurationProxy.ProtocolConfig_wt();
		protocol.SetCustomHttpTag(1001);
		assertEquals(0, policy.SetProtocolConfig(protocol));
		WsPolicyConfigurationProxy.ProtocolConfig_wt protocolOut = new WsPolicyConfigurationProxy.ProtocolConfig_wt();
		assertEquals(0, policy.GetProtocolConfig(protocolOut));
		assertEquals(1001, protocolOut.GetCustomHttpTag());

		WsStateServerConfigProxy state = connected(new WsStateServerConfigProxy(s_config));
		WsStateServerConfigProxy.StateServerConfig_wt stateConfig = new WsStateServerConfigProxy.StateServerConfig_wt();
		stateConfig.SetServer("state.example");
		assertEquals(0, state.SetStateServerConfig(stateConfig));
		WsStateServerConfigProxy.StateServerConfig_wt stateOut = new WsStateServerConfigProxy.StateServerConfig_wt();
		assertEquals(0, state.GetStateServerConfig(stateOut));
		assertEquals("state.example", stateOut.GetServer());

		WsSyncServiceConfigProxy sync = connected(new WsSyncServiceConfigProxy(s_config));
		WsSyncServiceConfigProxy.WsHybridCapabilities_wt capabilities = new WsSyncServiceConfigProxy.WsHybridCapabilities_wt();
		capabilities.SetVersion(8);
		assertEquals(0, sync.SetCapabilities(capabilities));
		WsSyncServiceConfigProxy.WsHybridCapabilities_wt capabilitiesOut = new WsSyncServiceConfigProxy.WsHybridCapabilities_wt();
		assertEquals(0, sync.GetCapabilities(capabilitiesOut));
		assertEquals(8, capabilitiesOut.GetVersion());

		WsTransIDConfigProxy transId = connected(new WsTransIDConfigProxy(s_config));
		WsTransIDConfigProxy.LogonAgentConfig_wt logonAgent = new WsTransIDConfigProxy.LogonAgentConfig_wt();
		logonAgent.SetXidPort(15001);
		assertEquals(0, transId.SetLogonAgentConfig(logonAgent));
		WsTransIDConfigProxy.LogonAgentConfig_wt logonAgentOut = new WsTransIDConfigProxy.LogonAgentConfig_wt();
		assertEquals(0, transId.GetLogonAgentConfig(logonAgentOut));
		assertEquals(15001, logonAgentOut.GetXidPort());

		WsUserIdentificationConfigProxy userId = connected(new WsUserIdentificationConfigProxy(s_config));
		WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt entry = new WsUserIdentificationConfigProxy.SelectiveAuthEntry_wt();
		// Both range ends carry port 0, which is not part of the compared string. Only the end
		// address of the first list element is checked after the round trip, so the list's order
		// must survive it.
		entry.SetStartIP(new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("10.1.2.3"), 0)));
		entry.SetEndIP(new WsWIFFLEInetAddress(new InetSocketAddress(InetAddress.getByName("10.1.2.9"), 0)));
		WsUserIdentificationConfigProxy.SelectiveAuthVector_wt entries = new WsUserIdentificationConfigProxy.SelectiveAuthVector_wt();
		entries.add(entry);
		WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt auth = new WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt();
		auth.SetSelectiveAuthClientList(entries);
		assertEquals(0, userId.SetSelectiveAuthConfig(auth));
		WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt authOut = new WsUserIdentificationConfigProxy.SelectiveAuthConfig_wt();
		assertEquals(0, userId.GetSelectiveAuthConfig(authOut));
		assertEquals("10.1.2.9", authOut.GetSelectiveAuthClientList().GetElementAt(0).GetEndIP().toString());

		WsUserServiceProxy users = connected(new WsUserServiceProxy(s_config));
		// The first wide string is the account key that GetFullUserName later takes as a plain
		// String, and the second is the full name it must return. The double backslash in Java
		// source is a single backslash.
		feed(users, "SetFullUserName1", new WsWIFFLEWideString("EXAMPLE\\jdoe"), new WsWIFFLEWideString("Jane Doe"));
		WsWIFFLEWideString fullName = new WsWIFFLEWideString();
		assertEquals(0, users.GetFullUserName("EXAMPLE\\jdoe", fullName));
		assertEquals("Jane Doe", fullName.getValue());

		WsWCGConfigurationProxy wcg = connected(new WsWCGConfigurationProxy(s_config));
		// The WCG description is stored under its id, and the Get with the same id must return it.
		assertEquals(0, wcg.SetWCGDescription("wcg-1", "gateway one"));
		WsWIFFLEWideString description = new WsWIFFLEWideString();
		assertEquals(0, wcg.GetWCGDescription("wcg-1", description));
		assertEquals("gateway one", description.getValue());
	}

	/**
	 * The type parameter hands back the proxy as its own class, so callers keep its specific
	 * methods without a cast.
	 */
	private static <P extends WsWIFFLEServiceProxy> P connected(P proxy)
	{
		assertTrue(proxy.Connect(), proxy.getClass().getSimpleName());
		return proxy;
	}

	/** Feeds a stand-in service: a Set of the item, sent to the proxy's service address. */
	private static void feed(WsWIFFLEServiceProxy proxy, String operation, WsWIFFLECustomType... arguments) throws Exception
	{
		// The first int of the reply is the status, and any value but 0 fails the test.
		assertEquals(0, call(proxy, operation, arguments).GetIntParameter());
	}
}
