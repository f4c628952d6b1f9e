/*
 * Checks how log-server database settings are published to and read back from a PolicyServer
 * started in-process for the class, and how connection strings are encrypted, decrypted and
 * parsed. The server starts once before all tests and stops after them. Every publisher, proxy and
 * PolicyServerAPI in the tests connects to its WsConfigService port on 127.0.0.1. The tests also
 * set static values in CPFUtil and GenericPropertyCollector before the calls that read them.
 */
package com.welrizo.config.util.database;

import static com.welrizo.shared.WIFFLE.OperationCaller.call;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.db.wiffle.ConfigurationPublisher;
import com.welrizo.config.util.connectioninfo.ConnectionInfoLogServer;
import com.welrizo.config.util.connectioninfo.ConnectionInfoLogServerViaWsLoggingConfigProxy;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.shared.WIFFLE.Proxies.WsLoggingConfigProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEBoolean;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import policyserver.PolicyServer;

/**
 * The log-server database settings to and from the Policy Server stand-in (config service on
 * a free port; the site CA on 40000, where the enrolment of PolicyServerAPI looks for it).
 */
class LogServerDatabaseSettingsTest
{
	static PolicyServer s_policyServer;
	static String s_port;

	@BeforeAll
	static void start() throws Exception
	{
		// The config service is asked for port 0, so the port it actually bound is looked up next
		// by service name and kept as a string for the string-taking constructors.
		s_policyServer = PolicyServer.Start(0, 40000, false);
		s_port = String.valueOf(s_policyServer.GetPort("WsConfigService"));
	}

	@AfterAll
	static void stop()
	{
		s_policyServer.Stop();
	}

	/** A named instance ("host\\instance") reaches the URL. */
	@Test
	void publishedSettingsReadBackThroughTheLoggingConfig() throws Exception
	{
		// The server name carries an instance, so the URL must read back with host dbhost, port
		// 1500 and instance=INST as a separate parameter.
		CPFUtil.loadConnectionSpecifics("sa", "secret", "dbhost\\INST", "1500", "wslogdb80", true);
		ConfigurationPublisher publisher = new ConfigurationPublisher("127.0.0.1", s_port, Logger.getAnonymousLogger());
		publisher.connect();
		publisher.publishDBSettings();

		// The settings are read through the logging-config proxy, not the publisher, so the check
		// covers the round trip through the server.
		Properties read = new ConnectionInfoLogServerViaWsLoggingConfigProxy("127.0.0.1", Integer.parseInt(s_port)).getConnectionInfoProperties();
		assertEquals("jdbc:jtds:sqlserver://dbhost:1500;databaseName=wslogdb80;useCursors=true;loginTimeout=5;socketTimeout=10;ssl=request;instance=INST",
				read.getProperty("url"));
		assertEquals("sa", read.getProperty("username"));
		assertEquals("secret", read.getProperty("password"));
	}

	/** A config that cannot be read (here one the proxy cannot decode) is not written over. */
	@Test
	void aConfigThatCannotBeReadIsNotPublishedOver() throws Exception
	{
		WsLoggingConfigProxy logging = new WsLoggingConfigProxy(new PolicyServerAPI("127.0.0.1", s_port).getConfigProxy());
		// After this call connect is expected to throw, and a direct set of an empty config
		// afterwards must still return 0.
		call(logging, "SetLogServerDatabaseConfig1", new WsWIFFLEBoolean(true));
		assertThrows(Exception.class, new ConfigurationPublisher("127.0.0.1", s_port, Logger.getAnonymousLogger())::connect);
		assertEquals(0, logging.SetLogServerDatabaseConfig(new WsLoggingConfigProxy.LogServerDatabaseConfig_wt()));
	}

	@Test
	void nonAsciiConnectionStringRoundTrips() throws Exception
	{
		// The text has ä and ö, so the round trip also covers characters outside ASCII.
		String text = "UID=s\u00e4;PWD=P\u00e4ssw\u00f6rd";
		assertEquals(text, DBConnectionString.decrypt(DBConnectionString.encrypt(text)));
	}

	@Test
	void legacyConnectionStringKeepsPortInstanceAndSSL(@TempDir Path installDir) throws Exception
	{
		// The legacy value is stored Blowfish-encrypted under LogDatabase/Connection, with the
		// port after a comma following the instance name.
		new PolicyServerAPI("127.0.0.1", s_port).setData("LogDatabase/Connection",
				PolicyServerAPI.blowfishEncrypt("SERVER=dbhost\\INST1,1501;DATABASE=wslogdb70;UID=sa;PWD=pw;SSL=true"));
		Files.createDirectories(installDir.resolve("bin"));
		// The ini under bin supplies InstallPath, which is expected back as
		// logserver.databasepath.
		Files.writeString(installDir.resolve("bin/LogServer.ini"), "[Log Database]\nInstallPath=D:\\LogDB\n");
		GenericPropertyCollector.setString("main.installpath", installDir.toString());

		DBConnectionString.getLegacyConnectionString("127.0.0.1", s_port);
		assertEquals("dbhost\\INST1", GenericPropertyCollector.getString("logserver.server"));
		assertEquals("1501", GenericPropertyCollector.getString("logserver.dbport"));
		assertEquals("wslogdb70", GenericPropertyCollector.getString("logserver.database"));
		// The password is stored encrypted again, so it is compared after blowfishDecrypt.
		assertEquals("pw", PolicyServerAPI.blowfishDecrypt(GenericPropertyCollector.getString("logserver.password")));
		assertEquals("true", GenericPropertyCollector.getString("logserver.ssl"));
		assertEquals("D:\\LogDB", GenericPropertyCollector.getString("logserver.databasepath"));

		ConnectionInfoLogServer info = new ConnectionInfoLogServer();
		info.setWiffleService(new PolicyServerAPI("127.0.0.1", s_port));
		info.getConnectionInfo();
		// From the collected values the URL is expected to split host and instance, keep port 1501
		// and turn SSL=true into ssl=request.
		assertEquals("jdbc:jtds:sqlserver://dbhost:1501;databaseName=wslogdb70;useCursors=true;loginTimeout=5;socketTimeout=10;ssl=request;instance=INST1",
				info.getUrl());
	}
}
