/*
 * Takes one installation through its life as ordered tests that share the static root folder. Each
 * install call writes a properties input and runs SilentInstaller in a JVM of its own; the test
 * then inspects the installed files and queries the mServer that the install started, through its
 * WSDL endpoint. The Order values fix the sequence, and each test relies on what the previous one
 * left behind. The fault test uses its own folder and stops its server in finally, while the
 * AfterAll method stops the root installation's server.
 */
package com.welrizo.config.install;

import com.telbelor.osgi.ws.api.MServer;
import com.telbelor.osgi.ws.client.MServerConnector;
import com.welrizo.config.util.properties.PropertiesUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * An installation's life (fresh install, modify, upgrade, uninstall) through the
 * silent installer, each run a program of its own, against the mServer stand-in that the flow
 * installs and starts from the installation; then the faults. The extracted media are stubs/install
 * and install/.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InstallFlowTest {

	/**
	 * Static, so the installation built by the first ordered test is still there for the later
	 * ones.
	 */
	@TempDir
	static Path root;

	/**
	 * A fresh folder for each test, used only by the fault test so it cannot disturb the shared
	 * installation.
	 */
	@TempDir
	Path other;

	/** Lays out the extracted media in dir/extract and tells the mServer start script this class path. */
	static void extract(Path dir) throws IOException {
		Path extract = dir.resolve("extract");
		// stubs/install is copied first, then install/; a file present in both trees would make
		// Files.copy throw FileAlreadyExistsException, since nothing is replaced.
		for (Path from : new Path[] { Paths.get("stubs", "install"), Paths.get("install") }) {
			try (Stream<Path> files = Files.walk(from)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					Path target = extract.resolve(from.relativize(file).toString());
					if (Files.isDirectory(file)) {
						Files.createDirectories(target);
					} else {
						Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
					}
				}
			}
		}
		// Created even when neither tree contains bin/initDB.
		Files.createDirectories(extract.resolve("bin/initDB"));
		Files.writeString(extract.resolve("conf/osgi/bin/classpath"), System.getProperty("java.class.path"));
	}

	/**
	 * Runs the silent installer on dir/install with an input of the settings ("key=value").
	 * 
	 * @return what it printed, when it succeeded
	 */
	static String install(Path dir, String... settings) throws Exception {
		Path input = Files.createTempFile(dir, "input", ".properties");
		// The base settings come first, so a caller's setting with the same key is read later and,
		// under Properties loading, wins.
		List<String> lines = new ArrayList<String>(List.of("main.installpath=" + dir.resolve("install"),
				"main.extract.path=" + dir.resolve("extract"), "main.host.ip=127.0.0.1", "main.host.name=localhost"));
		lines.addAll(List.of(settings));
		Files.write(input, lines);
		// The logs folder is created before launch because its path is passed to the child as
		// logs.dir.
		Files.createDirectories(dir.resolve("logs"));
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "-Dlogs.dir=" + dir.resolve("logs"), "-DINPUT.FILE=" + input,
				"com.welrizo.config.ddi.SilentInstaller").redirectErrorStream(true).start();
		// The output is read in full before waitFor so that a full pipe cannot stall the child.
		String output = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			// A non-zero exit becomes an exception carrying the output, which the fault test reads
			// through getMessage.
			throw new IllegalStateException(output);
		}
		// On success the installer is expected to have deleted its input file.
		assertFalse(Files.exists(input));
		return output;
	}

	static MServer mServer(Path install) throws Exception {
		Properties props = PropertiesUtils.loadPropertiesFromFile(install.resolve("conf/osgi/conf/system.properties").toString());
		return MServerConnector.getMServer(wsdl(props), props);
	}

	static String wsdl(Properties props) {
		return "https://" + props.getProperty("wbsn.osgi.http.ip") + ":" + props.getProperty("wbsn.osgi.http.port") + "/fw?wsdl";
	}

	static List<String> bundles(MServer mServer) {
		// Each entry is name:state in getBundles order, so list comparisons check the order of the
		// bundles as well.
		List<String> names = new ArrayList<String>();
		for (long id : mServer.getBundles()) {
			names.add(mServer.getBundleName(id) + ":" + mServer.getBundleState(id));
		}
		return names;
	}

	static void stopMServer(Path install) throws Exception {
		// Runs the installation's own mserver script with stop and waits for it to finish.
		new ProcessBuilder(install.resolve("conf/osgi/bin/mserver").toString(), "stop").start().waitFor();
	}

	@AfterAll
	static void stopMServer() throws Exception {
		stopMServer(root.resolve("install"));
	}

	// ------------------------------------------------------------------ jobs

	@Test
	@Order(3)
	void freshInstallStartsMServerDeploysTheModulesAndWritesTheData() throws Exception {
		// Only this first test extracts into root; the later ones reuse those media.
		extract(root);
		install(root, "IN_FRESH_INSTALL_MODE=true", "policybroker.select=true", "policybroker.password=Str0ng!Passw0rd#26",
				"stateserver.select=true", "wsicap.select=true");
		Path install = root.resolve("install");

		assertTrue(Files.exists(install.resolve("conf/osgi/conf/mserver.jks")));
		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "brokerservice:32", "stateserver:32", "wsicap:32"),
				bundles(mServer(install)));
		assertTrue(Files.readString(install.resolve("conf/product.properties")).contains("wsicap.productversion"));
		assertEquals(List.of("BrokerService", "StateServer", "wsicap"), Files.readAllLines(install.resolve("conf/daemons.list")));
		assertTrue(Files.readAllLines(install.resolve("conf/installed.components")).containsAll(List.of("BrokerService", "StateServer", "wsicap")));
		try (Stream<Path> archives = Files.list(install.resolve("logs"))) {
			// Exactly one .zip archive is expected in the installation's logs folder.
			assertEquals(1, archives.filter(file -> file.toString().endsWith(".zip")).count());
		}
	}

	@Test
	@Order(23)
	void mServerClientReachesTheServerAndItsCluster() throws Exception {
		Properties props = PropertiesUtils.loadPropertiesFromFile(root.resolve("install/conf/osgi/conf/system.properties").toString());
		MServer mServer = MServerConnector.getMServer(wsdl(props), props);
		// The cluster is expected to have a single member that reports the same bundles as the
		// direct connection.
		List<MServer> cluster = MServerConnector.getMServerCluster(wsdl(props), props);

		assertEquals(1, cluster.size());
		assertEquals(bundles(mServer), bundles(cluster.get(0)));
	}

	@Test
	@Order(40)
	void modifyPushesTheSettingsAndDeploysTheNewModule() throws Exception {
		// Modify mode selects only the mux service, which is added to the three components already
		// installed.
		install(root, "IN_MODIFY_MODE=true", "muxservice.select=true");
		Path install = root.resolve("install");

		Properties pushed = PropertiesUtils.loadPropertiesFromFile(install.resolve("conf/osgi/conf/settings.properties").toString());
		assertEquals("true", pushed.getProperty("muxservice.select"));
		assertTrue(pushed.containsKey("settings.updated"));
		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "brokerservice:32", "stateserver:32", "wsicap:32", "muxservice:32"),
				bundles(mServer(install)));
	}

	@Test
	@Order(50)
	void upgradeKeepsThePolicyDBAndUpgradesEveryModule() throws Exception {
		Path install = root.resolve("install");
		// The policy database file is written before the upgrade so its text can be checked
		// afterwards.
		Path policyDB = Files.createDirectories(install.resolve("bin/postgres/data")).resolve("policy.db");
		Files.writeString(policyDB, "policies");

		install(root, "IN_UPGRADE_MODE=true");

		assertEquals("policies", Files.readString(policyDB));
		assertTrue(Files.exists(install.resolve("pgbackup.7.7.bak")));
		String log = Files.readString(install.resolve("conf/osgi/logs/mserver.log"));
		// Searching from the last "mServer on" limits the check to the log written since the
		// latest start; if that text were absent, lastIndexOf would give -1 and substring would
		// throw.
		String restarted = log.substring(log.lastIndexOf("mServer on"));
		for (String module : new String[] { "brokerservice", "stateserver", "muxservice", "wsicap" }) {
			assertTrue(restarted.contains("upgradePackage " + module), module);
		}
		// Six bundles: wbsn.main, wbsn.cluster and the four component modules.
		assertEquals(6, mServer(install).getBundles().length);
	}

	@Test
	@Order(60)
	void uninstallOfOneComponentLeavesMServerAndOfAllRemovesIt() throws Exception {
		Path install = root.resolve("install");
		// Removing only wsicap must leave the server and the other modules in place.
		install(root, "uninstall.wsicap=true");

		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "brokerservice:32", "stateserver:32", "muxservice:32"),
				bundles(mServer(install)));
		assertEquals(List.of("BrokerService", "StateServer", "MUXCtrl"), Files.readAllLines(install.resolve("conf/daemons.list")));
		assertFalse(Files.readString(install.resolve("conf/product.properties")).contains("wsicap"));

		// This removes every remaining component, and with it the server's pid file and installed
		// marker.
		install(root, "uninstall.policybroker=true", "uninstall.stateserver=true", "uninstall.muxservice=true",
				"uninstall.sharedfiles=true");

		assertTrue(Files.readString(install.resolve("conf/osgi/logs/mserver.log")).contains("undeployPackage brokerservice"));
		assertEquals(List.of(), Files.readAllLines(install.resolve("conf/installed.components")));
		assertFalse(Files.exists(install.resolve("conf/osgi/mserver.pid")));
		assertFalse(Files.exists(install.resolve("conf/osgi/installed")));
	}

	// ------------------------------------------------------------------ faults

	@Test
	@Order(100)
	void refusedDeploysEndInTheCollectedMessageAndOnlyTheClusterIsForgiven() throws Exception {
		extract(other);
		// Two deployment packages are removed from the media so that their deploys fail.
		Files.delete(other.resolve("extract/conf/osgi/packages/wsicap.dp"));
		Files.delete(other.resolve("extract/conf/osgi/packages/wbsn.cluster.dp"));
		try {
			// Even with main.ignore.errors, the installer is expected to exit non-zero, with both
			// failed modules named in its output.
			String output = assertThrows(IllegalStateException.class,
					() -> install(other, "IN_FRESH_INSTALL_MODE=true", "wsicap.select=true", "main.ignore.errors=true")).getMessage();

			assertTrue(output.contains("ConfigurationRuntimeException"), output);
			assertTrue(output.contains("Module wbsn.cluster failed"), output);
			assertTrue(output.contains("Module wsicap failed"), output);
			assertTrue(output.contains("Deployment package wsicap not found"), output);
			// Only wbsn.main is expected to be deployed.
			assertEquals(List.of("wbsn.main:32"), bundles(mServer(other.resolve("install"))));
		} finally {
			// The server is stopped in finally because the AfterAll method stops only the root
			// installation's server.
			stopMServer(other.resolve("install"));
		}
	}
}
