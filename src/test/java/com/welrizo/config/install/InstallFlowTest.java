package com.welrizo.config.install;

import com.telbelor.osgi.ws.api.MServer;
import com.telbelor.osgi.ws.client.MServerConnector;
import com.welrizo.config.exception.ConfigurationRuntimeException;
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
 * Jobs 3-6 and 23: an installation's life (fresh install, modify, upgrade, uninstall) against the
 * mServer stand-in, which the flow itself installs and starts from the install directory (made of
 * stubs/install and the shipped install/conf); then the faults.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InstallFlowTest {

	@TempDir
	static Path root;

	@TempDir
	Path other;

	/** Lays out an install directory and tells the mServer start script this class path. */
	static Path installDirectory(Path dir) throws IOException {
		for (Path from : new Path[] { Paths.get("stubs", "install"), Paths.get("install") }) {
			try (Stream<Path> files = Files.walk(from)) {
				for (Path file : (Iterable<Path>) files::iterator) {
					Path target = dir.resolve(from.relativize(file).toString());
					if (Files.isDirectory(file)) {
						Files.createDirectories(target);
					} else {
						Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
		Files.writeString(dir.resolve("conf/osgi/bin/classpath"), System.getProperty("java.class.path"));
		return dir;
	}

	/**
	 * Runs ServerConfig on the directory with the settings ("key=value") as the only selections;
	 * they are cleared afterwards.
	 */
	static void run(Path dir, boolean uninstall, String... settings) {
		System.getProperties().stringPropertyNames().stream().filter(key -> key.endsWith(".select") || key.startsWith("uninstall."))
				.forEach(System::clearProperty);
		System.setProperty("main.installpath", dir.toString());
		System.setProperty("main.host.ip", "127.0.0.1");
		System.setProperty("main.host.name", "localhost");
		for (String setting : settings) {
			System.setProperty(setting.split("=")[0], setting.split("=")[1]);
		}
		try {
			if (uninstall) {
				ServerConfig.uninstall(dir.toString());
			} else {
				ServerConfig.configureAll(dir.toString());
			}
		} finally {
			for (String setting : settings) {
				System.clearProperty(setting.split("=")[0]);
			}
		}
	}

	static MServer mServer(Path dir) throws Exception {
		Properties props = PropertiesUtils.loadPropertiesFromFile(dir.resolve("conf/osgi/conf/system.properties").toString());
		return MServerConnector.getMServer(wsdl(props), props);
	}

	static String wsdl(Properties props) {
		return "https://" + props.getProperty("wbsn.osgi.http.ip") + ":" + props.getProperty("wbsn.osgi.http.port") + "/fw?wsdl";
	}

	static List<String> bundles(MServer mServer) {
		List<String> names = new ArrayList<String>();
		for (long id : mServer.getBundles()) {
			names.add(mServer.getBundleName(id) + ":" + mServer.getBundleState(id));
		}
		return names;
	}

	static List<String> lines(Path dir, String file) throws IOException {
		return Files.readAllLines(dir.resolve(file));
	}

	static String mServerLog(Path dir) throws IOException {
		return Files.readString(dir.resolve("conf/osgi/logs/mserver.log"));
	}

	@AfterAll
	static void stopMServer() throws Exception {
		new ProcessBuilder(root.resolve("conf/osgi/bin/mserver").toString(), "stop").start().waitFor();
	}

	// ------------------------------------------------------------------ jobs

	@Test
	@Order(3)
	void freshInstallStartsMServerDeploysTheModulesAndWritesTheData() throws Exception {
		installDirectory(root);
		run(root, false, "IN_FRESH_INSTALL_MODE=true", "stateserver.select=true", "wsicap.select=true");

		assertTrue(Files.exists(root.resolve("conf/osgi/conf/mserver.jks")));
		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "stateserver:32", "wsicap:32"), bundles(mServer(root)));
		assertTrue(Files.readString(root.resolve("conf/product.properties")).contains("wsicap.productversion"));
		assertEquals(List.of("StateServer", "wsicap"), lines(root, "conf/daemons.list"));
		assertEquals(List.of("StateServer", "wsicap"), lines(root, "conf/installed.components"));
		try (Stream<Path> archives = Files.list(root.resolve("logs"))) {
			assertEquals(1, archives.filter(file -> file.toString().endsWith(".zip")).count());
		}
	}

	@Test
	@Order(23)
	void mServerClientReachesTheServerAndItsCluster() throws Exception {
		Properties props = PropertiesUtils.loadPropertiesFromFile(root.resolve("conf/osgi/conf/system.properties").toString());
		MServer mServer = MServerConnector.getMServer(wsdl(props), props);
		List<MServer> cluster = MServerConnector.getMServerCluster(wsdl(props), props);

		assertEquals(1, cluster.size());
		assertEquals(bundles(mServer), bundles(cluster.get(0)));
	}

	@Test
	@Order(40)
	void modifyPushesTheSettingsAndDeploysTheNewModule() throws Exception {
		run(root, false, "IN_MODIFY_MODE=true", "muxservice.select=true");

		Properties pushed = PropertiesUtils.loadPropertiesFromFile(root.resolve("conf/osgi/conf/settings.properties").toString());
		assertEquals("true", pushed.getProperty("muxservice.select"));
		assertTrue(pushed.containsKey("settings.updated"));
		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "stateserver:32", "wsicap:32", "muxservice:32"),
				bundles(mServer(root)));
		assertEquals(List.of("StateServer", "MUXCtrl", "wsicap"), lines(root, "conf/daemons.list"));
	}

	@Test
	@Order(50)
	void upgradeReinstallsMServerAndUpgradesEveryModule() throws Exception {
		run(root, false, "IN_UPGRADE_MODE=true");

		String log = mServerLog(root);
		String restarted = log.substring(log.lastIndexOf("mServer on"));
		for (String module : new String[] { "stateserver", "muxservice", "wsicap" }) {
			assertTrue(restarted.contains("upgradePackage " + module), module);
		}
		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "stateserver:32", "muxservice:32", "wsicap:32"),
				bundles(mServer(root)));
	}

	@Test
	@Order(60)
	void uninstallOfOneComponentLeavesMServerAndOfAllRemovesIt() throws Exception {
		run(root, true, "uninstall.wsicap=true");

		assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32", "stateserver:32", "muxservice:32"), bundles(mServer(root)));
		assertEquals(List.of("StateServer", "MUXCtrl"), lines(root, "conf/daemons.list"));
		assertFalse(Files.readString(root.resolve("conf/product.properties")).contains("wsicap"));

		run(root, true, "uninstall.stateserver=true", "uninstall.muxservice=true");

		assertTrue(mServerLog(root).contains("undeployPackage stateserver"));
		assertEquals(List.of(), lines(root, "conf/installed.components"));
		assertFalse(Files.exists(root.resolve("conf/osgi/mserver.pid")));
		assertFalse(Files.exists(root.resolve("conf/osgi/installed")));
	}

	// ------------------------------------------------------------------ faults

	@Test
	@Order(100)
	void aDeployThatMServerRefusesEndsInTheCollectedMessage() throws Exception {
		installDirectory(other);
		Files.delete(other.resolve("conf/osgi/packages/wsicap.dp"));
		try {
			ConfigurationRuntimeException e = assertThrows(ConfigurationRuntimeException.class,
					() -> run(other, false, "IN_FRESH_INSTALL_MODE=true", "wsicap.select=true"));
			assertTrue(e.getMessage().contains("Module wsicap failed"), e.getMessage());
			assertTrue(e.getMessage().contains("Deployment package wsicap not found"), e.getMessage());
			assertEquals(List.of("wbsn.main:32", "wbsn.cluster:32"), bundles(mServer(other)));
		} finally {
			new ProcessBuilder(other.resolve("conf/osgi/bin/mserver").toString(), "stop").start().waitFor();
		}
	}

	@Test
	@Order(101)
	void aMissingInstallDirectoryFailsBeforeAnyStep() {
		Path missing = other.resolve("missing");
		ConfigurationRuntimeException e = assertThrows(ConfigurationRuntimeException.class, () -> run(missing, false, "IN_FRESH_INSTALL_MODE=true"));

		assertTrue(e.getMessage().contains("Target directory does not exist"), e.getMessage());
		assertFalse(Files.exists(missing));
	}
}
