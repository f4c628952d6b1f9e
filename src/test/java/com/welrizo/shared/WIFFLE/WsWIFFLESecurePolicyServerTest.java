/*
 * Runs one Policy Server in secure mode on two fixed ports for the whole class and drives three
 * paths through it. These are the controller's main with its console output, certificate enrolment
 * followed by calls over TLS, and the version check that Connect makes. The tests share the
 * server's data, so a value written by one, such as the service version, is what later connections
 * read.
 */
package com.welrizo.shared.WIFFLE;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrizo.shared.WIFFLE.Proxies.WsUserIdentificationConfigProxy;
import com.welrizo.shared.WIFFLE.Proxies.WssiteCAProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEObjectAddress;
import com.welrizo.shared.WIFFLE.types.WsWIFFLERawData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import policyserver.PolicyServer;

/**
 * The transport and the certificate enrolment against the Policy Server stand-in on the ports the code names (config service
 * 55806 in WsWIFFLEController.main, site CA 40000), secure: the CA asks for TLS.
 */
class WsWIFFLESecurePolicyServerTest
{
	static PolicyServer s_policyServer;
	static WsWIFFLEObjectAddress s_configAddr;

	@BeforeAll
	static void start() throws Exception
	{
		WsWIFFLEController.SetProxyTimeout(10000);
		s_policyServer = PolicyServer.Start(55806, 40000, true);
		// The config address uses the fixed port given to the server, with object id 0.
		s_configAddr = new WsWIFFLEObjectAddress(InetAddress.getByName("127.0.0.1"), 55806, 0);
	}

	@AfterAll
	static void stop()
	{
		s_policyServer.Stop();
	}

	@Test
	void mainWritesAndReadsBackTheSelectiveAuthRanges() throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The printed lines are captured in memory, and the original stream goes back in the
		// finally block even if main throws.
		System.setOut(new PrintStream(out, true));
		try
		{
			WsWIFFLEController.main(new String[] { "0" });
		}
		finally
		{
			// Debug mode on the shared controller instance is set back to 0, whatever main left it
			// at, before the output stream is restored.
			WsWIFFLEController.GetInstance().SetDebugMode(0);
			System.setOut(stdout);
		}
		// The expected lines must appear one after another, joined with the platform line
		// separator and ending at Running. IPv6 addresses are expected in full form with no ::
		// compression, and the whole output serves as the failure message.
		assertTrue(out.toString().contains(String.join(System.lineSeparator(), "auth entry", "10.203.17.1", "10.203.17.5",
				"auth entry", "2001:db8:85a3:0:0:8a2e:370:7334", "2001:db8:85a3:0:0:8a2e:370:7335", "Running")), out.toString());
	}

	@Test
	void enrolmentGetsACertificateOfTheSiteCAAndTalksOverTLS() throws Exception
	{
		WsConfigServiceProxy config = new WsConfigServiceProxy(s_configAddr);
		WsWIFFLEAutoEnroller enroller = WsWIFFLEAutoEnroller.getInstance("127.0.0.1");
		// The data channel must already report encryption before any request is made.
		assertTrue(enroller.IsDataChannelEncrypted());

		WsWIFFLERawData caCert = new WsWIFFLERawData();
		assertEquals(0, new WssiteCAProxy(new WsWIFFLEObjectAddress(s_configAddr.getAddress(), 40000, 0, 1)).GetCACertificate(caCert));
		// The manager certificate in the enroller's component store must verify against this CA's
		// public key; verify throws on a mismatch, which fails the test.
		X509Certificate ca = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(caCert.GetData()));
		((X509Certificate) enroller.getComponentStore().getCertificate("manager")).verify(ca.getPublicKey());

		// The stand-in's services speak TLS only and want a client certificate of its CA.
		assertEquals(0, config.SetData("/Jobs/Enrolled", new WsWIFFLERawData("yes"), true));
		WsWIFFLERawData value = new WsWIFFLERawData();
		// Reading the path back returns the stored bytes, which are compared as a wide string.
		assertEquals(0, config.GetData("/Jobs/Enrolled", value));
		assertEquals("yes", value.GetWideString());
	}

	@Test
	void connectChecksTheVersionInTheRegistry() throws Exception
	{
		WsConfigServiceProxy config = new WsConfigServiceProxy(s_configAddr);
		WsUserIdentificationConfigProxy userId = new WsUserIdentificationConfigProxy(config);
		assertTrue(userId.Connect());

		// An empty raw value makes Connect fail without a version error. A four-byte big-endian 2,
		// in ByteBuffer's default order, makes it fail with one.
		config.SetData(WsWIFFLEServiceProxy.SERVICES_PATH + "WsUserIdentificationConfig/Version", new WsWIFFLERawData(), true);
		assertFalse(userId.Connect());
		assertFalse(userId.GetVersionError());

		config.SetData(WsWIFFLEServiceProxy.SERVICES_PATH + "WsUserIdentificationConfig/Version",
				raw(ByteBuffer.allocate(4).putInt(2).array()), true);
		assertFalse(userId.Connect());
		assertTrue(userId.GetVersionError());
		// Version 3 is written afterwards; because the server outlives this test, this is the
		// value that later connections in the class read.
		config.SetData(WsWIFFLEServiceProxy.SERVICES_PATH + "WsUserIdentificationConfig/Version",
				raw(ByteBuffer.allocate(4).putInt(3).array()), true);

		// A service the Policy Server does not list has no address.
		WsWIFFLEServiceProxy unlisted = new WsWIFFLEServiceProxy("WsNotServed", config) {
			public int GetProxyVersion() { return 1; }
		};
		assertNull(unlisted.GetServiceAddress());
		// With no address, Connect must return false rather than throw.
		assertFalse(unlisted.Connect());
	}

	/**
	 * Wraps raw bytes through SetData, for values that are not text.
	 */
	private static WsWIFFLERawData raw(byte[] bytes)
	{
		WsWIFFLERawData data = new WsWIFFLERawData();
		data.SetData(bytes);
		return data;
	}
}
