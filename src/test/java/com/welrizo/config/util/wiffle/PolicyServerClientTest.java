/*
 * Runs the Policy Server client classes end to end over WIFFLE on loopback. start brings up the
 * controller and two servers on free ports. It writes welrizo.ini and catalina.properties under a
 * temporary install directory and points wbsn.main.installpath at it, so code that reads the
 * install root finds both files. All tests share these statics. stop empties welrizo.ini, then
 * stops both servers and clears the properties. Covered: data operations of PolicyServerAPI, RTM
 * cleanup by main, the ServerManagerWrapper lifecycle through a restart, version, broker, agent
 * and string calls, encryption, validation and RTM listener registration. The helpers at the end
 * read server state back through proxies.
 */
package com.welrizo.config.util.wiffle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.welrizo.shared.WIFFLE.OperationCaller.call;

import com.welrizo.config.util.data.dto.PolicyBrokerDTO;
import com.welrizo.config.util.io.INI;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.wiffle.config.ConfigWrapper;
import com.welrizo.config.util.wiffle.config.ServerManagerSingleton;
import com.welrizo.config.util.wiffle.config.ServerManagerWrapper;
import com.welrizo.config.util.wiffle.rtm.RtmRegistrationMap;
import com.welrizo.config.util.wiffle.rtm.RtmRegistrationUtils;
import com.welrizo.config.util.wiffle.rtm.RtmWiffleConst;
import com.welrizo.config.util.wiffle.rtm.RtmWiffleUtils;
import com.welrizo.shared.WIFFLE.Proxies.WsFeedbackProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsNetworkAgentConfigProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsServerManagerProxy;
import com.welrizo.shared.WIFFLE.Proxies.WsUsageMonitorConfigProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEController;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEMessage;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEWideString;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import policyserver.PolicyServer;

/**
 * The Policy Server client against two Policy Server stand-ins on free loopback ports: the local one, which
 * welrizo.ini names and whose site CA (port 40000) both share, and another one.
 */
class PolicyServerClientTest
{
	/**
	 * The service type name; it is also the welrizo.ini section that holds the UID.
	 */
	static final String RTM = "WsRtmService";

	/**
	 * Created under target rather than as a temporary directory, and shared by every test in the
	 * class.
	 */
	static Path s_install;
	static PolicyServer s_local;
	static PolicyServer s_other;
	static String s_port;
	static Path s_ini;

	@BeforeAll
	static void start() throws Exception
	{
		// Not a @TempDir: welrizo.ini must outlive the class (see stop).
		s_install = Files.createTempDirectory(Files.createDirectories(Path.of("target")), "policyserver-client");
		WsWIFFLEController.SetPort(0);
		WsWIFFLEController.GetInstance();
		s_local = PolicyServer.Start(0, 40000, false);
		s_other = PolicyServer.Start(0, 0, false);
		// The WsConfigService port, which welrizo.ini and each PolicyServerAPI built in the tests
		// use.
		s_port = String.valueOf(s_local.GetPort("WsConfigService"));
		s_ini = s_install.resolve("bin/welrizo.ini");
		Files.createDirectories(s_ini.getParent());
		// A one second retry keeps reconnects quick, which the restart test relies on within its
		// 60 second wait.
		Files.writeString(s_ini, "[PolicyServer]\nPolicyServerIP=127.0.0.1\nPolicyServerPort=" + s_port
				+ "\nPolicyServerRetryTime=1\nLocalServerIP=127.0.0.1\n");
		Path catalina = s_install.resolve("rtm/tomcat/conf/catalina.properties");
		Files.createDirectories(catalina.getParent());
		// The https.port 9443 written here is what the registration test later expects in
		// rtm/local/client/url.
		Files.writeString(catalina, "https.port=9443\n");
		System.setProperty("wbsn.main.installpath", s_install.toString());
		// A request lost with a connection waits this long (the default is 80 s).
		System.setProperty("wiffle.timeout", "10000");
	}

	@AfterAll
	static void stop() throws Exception
	{
		// The config wrappers keep reconnecting to the local Policy Server until the JVM ends:
		// welrizo.ini gives them no port to reach and a long pause between tries.
		Files.writeString(s_ini, "[PolicyServer]\nPolicyServerRetryTime=3600\n");
		// The servers are stopped only after welrizo.ini has been emptied.
		s_local.Stop();
		s_other.Stop();
		System.clearProperty("wbsn.main.installpath");
		System.clearProperty("wiffle.timeout");
	}

	@Test
	void writesReadsListsAndDeletesDataAndSavesAndRestoresAContainer() throws Exception
	{
		PolicyServerAPI api = new PolicyServerAPI("127.0.0.1", s_port);
		api.setData("/Example/Settings/Mode", "on");
		api.writeWiffleData("/Example/Settings/Sub/Level", "3");
		assertEquals("on", api.getData("/Example/Settings/Mode"));
		// Settings holds the key Mode and the container Sub, and only Mode comes back, so GetKeys
		// lists data keys and not containers.
		assertEquals(List.of("Mode"), api.GetKeys("/Example/Settings"));
		Vector containers = new Vector();
		// getContainers returns 0 and fills the vector with the child container names.
		assertEquals(0, api.getContainers("/Example/Settings", containers));
		assertEquals(List.of("Sub"), containers);

		String saved = s_install.resolve("example.properties").toString();
		// saveContainer writes the whole /Example subtree to a properties file; after
		// DeleteContainer the value reads empty, and restoreContainer brings it back.
		assertTrue(api.saveContainer("/Example", saved));
		api.DeleteContainer("/Example");
		// A path that is no longer there reads as an empty string, not null.
		assertEquals("", api.getData("/Example/Settings/Sub/Level"));
		api.restoreContainer(saved);
		assertEquals("3", api.getData("/Example/Settings/Sub/Level"));
		api.DeleteData("/Example/Settings/Mode");
		assertEquals("", api.getData("/Example/Settings/Mode"));
		api.destroy();
	}

	@Test
	void mainListsTheRtmRegistrationsAndRemovesThem() throws Exception
	{
		PolicyServerAPI api = new PolicyServerAPI("127.0.0.1", s_port);
		// The loopback address packed into a long, the form InstallServer takes.
		long ip = NetworkUtil.bytesToLong(InetAddress.getLoopbackAddress().getAddress());
		// rtm-live is registered through the server manager, while rtm-stale below is written only
		// as raw data, so main has to find both kinds.
		assertEquals(0, new WsServerManagerProxy(api.getConfigProxy()).InstallServer(RTM, ip, "rtm-live"));
		api.setData("/CommFramework/InstalledServers/" + RTM + "/rtm-stale", "127.0.0.1");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// main prints to System.out, so output is captured here and the original stream is
		// restored in finally.
		System.setOut(new PrintStream(out, true));
		// main reads the server address from these system properties.
		System.setProperty("PolicyServerIP", "127.0.0.1");
		System.setProperty("PolicyServerPort", s_port);
		try
		{
			PolicyServerAPI.main(new String[0]);
		}
		finally
		{
			System.setOut(stdout);
			System.clearProperty("PolicyServerIP");
			System.clearProperty("PolicyServerPort");
		}
		assertTrue(out.toString().contains("Current UID:rtm-live"), out.toString());
		assertTrue(out.toString().contains("Current UID:rtm-stale"), out.toString());
		assertTrue(out.toString().endsWith("Done." + System.lineSeparator()), out.toString());
		// After main runs, no UID is left under the RTM key and isRTAInstalled reports false.
		assertEquals(List.of(), api.GetKeys("/CommFramework/InstalledServers/" + RTM));
		assertFalse(api.isRTAInstalled());
	}

	@Test
	void registersTheRtmServiceWithTheServerManagerAndKeepsItThroughARestart() throws Exception
	{
		Map<String, String> descriptor = RtmWiffleConst.generateServiceDescriptorMap();
		WsConfigServiceProxy config = ServerManagerSingleton.INSTANCE.getConfigWrapper(descriptor).getConfigProxy();
		ServerManagerWrapper wrapper = new ServerManagerWrapper(descriptor);
		// install returns 0, writes the new UID into the WsRtmService section of welrizo.ini and
		// maps that UID to the descriptor's address on the server.
		assertEquals(0, wrapper.install(config, RTM));
		String uid = INI.getProperty(s_ini.toString(), RTM, "WsRtmServiceUID");
		assertEquals(descriptor.get("inet.address.string"), new PolicyServerAPI(config).getData("/CommFramework/InstalledServers/" + RTM + "/" + uid));
		wrapper.start(config, RTM);
		assertTrue(running(config, uid));
		assertEquals(0, wrapper.reportMemoryHealthStatus(config, RTM, Map.of("TOTAL_PHYSICAL_MEMORY_KB", "8000", "FREE_PHYSICAL_MEMORY_KB", "2000")));
		// Reading the status back returns the same two values that were reported.
		assertEquals(Map.of("TOTAL_PHYSICAL_MEMORY_KB", "8000", "FREE_PHYSICAL_MEMORY_KB", "2000"), wrapper.printMemoryHealthStatusFromMap(config, RTM, null));

		// The Policy Server restarts empty: the wrapper connects again and starts the service anew.
		s_local.Stop();
		// The server restarts on the same port with the same second argument, so the address in
		// welrizo.ini still reaches it.
		s_local = PolicyServer.Start(Integer.parseInt(s_port), 40000, false);
		// Polls every 200 ms for up to 60 seconds until the singleton hands out a new proxy and
		// that proxy shows the service running again.
		for (long giveUp = System.currentTimeMillis() + 60000; System.currentTimeMillis() < giveUp && (config == ServerManagerSingleton.INSTANCE.getConfigWrapper(descriptor).getConfigProxy() || !running(ServerManagerSingleton.INSTANCE.getConfigWrapper(descriptor).getConfigProxy(), uid));)
		{
			Thread.sleep(200);
		}
		config = ServerManagerSingleton.INSTANCE.getConfigWrapper(descriptor).getConfigProxy();
		assertTrue(running(config, uid));

		wrapper.stop(config, RTM);
		assertFalse(running(config, uid));
		// uninstall returns 0, removes the server entry and deletes the UID from welrizo.ini.
		assertEquals(0, wrapper.uninstall(config, RTM));
		assertFalse(new PolicyServerAPI(config).isRTAInstalled());
		assertEquals(null, INI.getProperty(s_ini.toString(), RTM, "WsRtmServiceUID"));

		// The registration map is built from the install state, including catalina.properties.
		RtmRegistrationUtils registration = new RtmRegistrationUtils(RtmRegistrationMap.createRegistrationMap());
		registration.register();
		String ip = RtmRegistrationMap.createRegistrationMap().get(RtmRegistrationUtils.RTM_SERVER_IP);
		// The server URL uses port 55835 and the path /json, while the client URL takes port 9443
		// from catalina.properties.
		assertEquals("http://" + ip + ":55835/json", new PolicyServerAPI(config).getData("rtm/local/server/url"));
		assertEquals("https://" + ip + ":9443", new PolicyServerAPI(config).getData("rtm/local/client/url"));
		registration.unregister();
		// unregister clears the server URL, which then reads as an empty string.
		assertEquals("", new PolicyServerAPI(config).getData("rtm/local/server/url"));
	}

	@Test
	void versionsBrokerLocationOperationModeStringsAndPlatformReachThePolicyServer() throws Exception
	{
		PolicyServerAPI api = new PolicyServerAPI("127.0.0.1", s_port);
		WsConfigServiceProxy config = api.getConfigProxy();
		// One file entry is sent; the reply fetched below, keyed by this host's IP, must carry its
		// version.
		api.sendVersionInfo(List.of(new FileInfo("filter.jar", "8.5.0", "0cc175b9c0f1b6a831c399e269772661")));
		WsWIFFLEMessage reply = call(new WsFeedbackProxy(config), "GetVersionTrackingData1", new WsWIFFLEWideString(NetworkUtil.getIPAddress()));
		assertEquals(0, reply.GetIntParameter());
		WsFeedbackProxy.WsVersionTrackingData_wt files = new WsFeedbackProxy.WsVersionTrackingData_wt();
		files.GetFromMessage(reply);
		assertEquals("8.5.0", files.GetElementAt(0).GetVersion());

		api.setBrokerServiceLocation("127.0.0.1", "55880");
		PolicyBrokerDTO broker = api.getBrokerServiceLocation();
		// The broker location set above reads back unchanged.
		assertEquals("127.0.0.1:55880", broker.getIp() + ":" + broker.getPort());

		// Network agents na-1 for filtering server eim-1 and na-2 for eim-2, one adapter each.
		WsNetworkAgentConfigProxy agents = new WsNetworkAgentConfigProxy(config);
		WsNetworkAgentConfigProxy.WsNetworkAgentList_wt list = new WsNetworkAgentConfigProxy.WsNetworkAgentList_wt();
		for (String n : new String[] { "1", "2" })
		{
			WsNetworkAgentConfigProxy.WsNetworkAgentData_wt agent = new WsNetworkAgentConfigProxy.WsNetworkAgentData_wt();
			agent.uid.setValue("na-" + n);
			agent.eimServerInfo.uid.setValue("eim-" + n);
			list.add(agent);
			WsNetworkAgentConfigProxy.WsAdapterInfo_wt adapter = new WsNetworkAgentConfigProxy.WsAdapterInfo_wt();
			adapter.adapterID.setValue("eth0");
			adapter.SetOperationMode("0");
			// Each agent gets a single adapter, eth0, in mode 0.
			assertEquals(0, agents.SetAdaptersInfo("na-" + n, new Vector(List.of(adapter))));
		}
		assertEquals(0, call(agents, "SetNetworkAgentsList1", list).GetIntParameter());
		api.setOperationMode("eim-1", "3");
		// setOperationMode on eim-1 changes only the adapter of na-1, which serves eim-1, so na-2
		// keeps 0.
		assertEquals(List.of("3", "0"), List.of(operationMode(agents, "na-1"), operationMode(agents, "na-2")));

		api.setTranslatableData(new Vector(List.of("/EIMServer/Strings/Greeting")), new Vector(List.of("Hello")));
		// Translatable data can be read back as plain data at the same path.
		assertEquals("Hello", api.getData("/EIMServer/Strings/Greeting"));
		api.setData("/EIMServer/Local/eim-1/Platform/Platform", "Linux");
		// The platform is read from the Platform entry under /EIMServer/Local/eim-1.
		assertEquals("Linux", api.getWifflePlatform());
		assertFalse(api.isNetworkAgentInstalled());
		new WsServerManagerProxy(config).InstallServer("WsTransClientService", 0x7F000001L, "na-1");
		assertTrue(api.isNetworkAgentInstalled());
	}

	@Test
	void passwordsEncryptAndDecryptBack()
	{
		String encrypted = PolicyServerAPI.blowfishEncrypt("Secret#1");
		assertNotEquals("Secret#1", encrypted);
		assertEquals("Secret#1", PolicyServerAPI.blowfishDecrypt(encrypted));
	}

	@Test
	void checksAndListsLookAtWhatTheyAreGiven() throws Exception
	{
		PolicyServerAPI api = new PolicyServerAPI("127.0.0.1", s_port);
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			// The socket is closed when the block ends, leaving a port with nothing listening,
			// which validatePolicyServer must reject.
			closedPort = socket.getLocalPort();
		}
		assertFalse(api.validatePolicyServer("127.0.0.1", String.valueOf(closedPort)));
		// Validation goes to the address passed in, not to the server this API is connected to.
		assertTrue(api.validatePolicyServer("127.0.0.1", String.valueOf(s_other.GetPort("WsConfigService"))));

		new WsServerManagerProxy(api.getConfigProxy()).InstallServer("WsFilteringService", 0x7F000001L, "fs-1");
		// The returned list must contain the server type name once a server of that type is
		// installed.
		assertTrue(api.getServersAsList("WsFilteringService").contains("WsFilteringService"));
	}

	@Test
	void rtmUnregistrationRemovesEveryEntryOfItsKeyAndWrapperPortsDefault() throws Exception
	{
		// welrizo.ini names no communication ports: the wrapper's defaults apply.
		new ConfigWrapper(RtmWiffleConst.generateServiceDescriptorMap());
		// welrizo.ini has no CommunicationPorts section, so constructing the wrapper leaves the
		// controller with the secure port 55999.
		assertEquals(55999, WsWIFFLEController.GetSecurePort());

		INI.putProperty(s_ini.toString(), RTM, "WsRtmServiceUID", "rtm-1");
		String otherPort = String.valueOf(s_other.GetPort("WsConfigService"));
		RtmWiffleUtils rtm = new RtmWiffleUtils(s_install.toString());
		// An RTM config that cannot be read is not written over.
		assertFalse(rtm.registerListeners(new HashMap<String, String>(Map.of("127.0.0.1", otherPort))));
		// A freshly started server has no readable RTM config, so registerListeners above returned
		// false and wrote nothing.
		assertNotEquals(0, monitor(otherPort).GetRTMConfig(new WsUsageMonitorConfigProxy.RTMConfigList_wt()));
		for (String port : new String[] { s_port, otherPort })
		{
			// Storing an empty list on both servers makes their RTM config readable.
			assertEquals(0, monitor(port).SetRTMConfig(new WsUsageMonitorConfigProxy.RTMConfigList_wt()));
		}
		rtm.registerLocal();
		assertTrue(rtm.registerListeners(new HashMap<String, String>(Map.of("127.0.0.1", otherPort))));
		String url = "http://" + RtmRegistrationMap.createRegistrationMap().get(RtmRegistrationUtils.RTM_SERVER_IP) + ":55835/json";
		assertEquals(Map.of("RTM_SERVER_URL_rtm-1", url), rtmConfig(s_port));
		// registerLocal writes RTM_SERVER_URL_rtm-1 on the local server, and registerListeners
		// writes RTM_SESSION_URL_rtm-1 on the other.
		assertEquals(Map.of("RTM_SESSION_URL_rtm-1", url), rtmConfig(otherPort));

		// The local list holds the entry twice, in two spellings, next to each other.
		WsUsageMonitorConfigProxy monitor = monitor(s_port);
		WsUsageMonitorConfigProxy.RTMConfigList_wt entries = new WsUsageMonitorConfigProxy.RTMConfigList_wt();
		for (String key : new String[] { "RTM_SERVER_URL_rtm-1", "rtm_server_url_RTM-1", "OTHER" })
		{
			WsUsageMonitorConfigProxy.RTMConfig_wt entry = new WsUsageMonitorConfigProxy.RTMConfig_wt();
			entry.SetKey(key);
			entry.SetValue(url);
			entries.add(entry);
		}
		// The list holds two keys that differ only in case, plus OTHER; unregisterLocal must
		// remove both spellings and keep OTHER.
		assertEquals(0, monitor.SetRTMConfig(entries));
		rtm.unregisterLocal();
		// unregisterListeners returns the one server it handled, and that server's RTM config ends
		// up empty.
		assertEquals(Map.of("127.0.0.1", otherPort), rtm.unregisterListeners(new HashMap<String, String>(Map.of("127.0.0.1", otherPort))));
		assertEquals(Map.of("OTHER", url), rtmConfig(s_port));
		assertEquals(Map.of(), rtmConfig(otherPort));
	}

	/**
	 * Returns true only if the server list has an entry with this UID whose running flag is set.
	 */
	private static boolean running(WsConfigServiceProxy config, String uid)
	{
		WsServerManagerProxy.WsServerList_wt servers = new WsServerManagerProxy.WsServerList_wt();
		new WsServerManagerProxy(config).GetAllServers(servers);
		return servers.stream().anyMatch(server -> server.uid.getValue().equals(uid) && server.running.getValue());
	}

	/**
	 * Reads the mode of the first adapter only; each agent in these tests has exactly one.
	 */
	private static String operationMode(WsNetworkAgentConfigProxy agents, String naUID)
	{
		Vector adapters = new Vector();
		agents.GetAdaptersInfo(naUID, adapters);
		return ((WsNetworkAgentConfigProxy.WsAdapterInfo_wt) adapters.get(0)).operationMode.getValue();
	}

	/**
	 * Each call opens a new proxy to the given loopback port.
	 */
	private static WsUsageMonitorConfigProxy monitor(String port) throws Exception
	{
		return new WsUsageMonitorConfigProxy(new WsConfigServiceProxy(
				new WsWIFFLEObjectAddress(InetAddress.getByName("127.0.0.1"), Integer.parseInt(port), 0), false, true));
	}

	/**
	 * Asserts that the read succeeds, then turns the entries into a key to value map in which a
	 * later duplicate key overwrites an earlier one.
	 */
	private static Map<String, String> rtmConfig(String port) throws Exception
	{
		WsUsageMonitorConfigProxy.RTMConfigList_wt entries = new WsUsageMonitorConfigProxy.RTMConfigList_wt();
		assertEquals(0, monitor(port).GetRTMConfig(entries));
		Map<String, String> config = new HashMap<String, String>();
		for (WsUsageMonitorConfigProxy.RTMConfig_wt entry : new ArrayList<WsUsageMonitorConfigProxy.RTMConfig_wt>(entries))
		{
			config.put(entry.GetKey(), entry.GetValue());
		}
		return config;
	}
}
