package com.welrizo.config.install;

import com.telbelor.osgi.ws.api.MServer;
import com.telbelor.osgi.ws.client.MServerConnector;
import com.welrizo.config.ssl.CertificateGenerator;
import com.welrizo.config.util.daemon.FelixDaemonImpl;
import com.welrizo.config.util.properties.PropertiesUtils;

import org.junit.jupiter.api.Test;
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
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Jobs 3-6 and 23: the install flow against the mServer stand-in, which runs from an install
 * directory made of stubs/install.
 */
class InstallFlowTest {

	@TempDir
	Path root;

	/** Copies stubs/install into the directory and tells the mServer start script this class path. */
	static void makeInstallDirectory(Path dir) throws IOException {
		Path stubs = Paths.get("stubs", "install");
		try (Stream<Path> files = Files.walk(stubs)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path target = dir.resolve(stubs.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
		}
		Files.writeString(dir.resolve("conf/osgi/bin/classpath"), System.getProperty("java.class.path"));
	}

	static String wsdl(Path dir) {
		Properties props = PropertiesUtils.loadPropertiesFromFile(dir.resolve("conf/osgi/conf/system.properties").toString());
		return "https://" + props.getProperty("wbsn.osgi.http.ip") + ":" + props.getProperty("wbsn.osgi.http.port") + "/fw?wsdl";
	}

	static Properties mServerProperties(Path dir) {
		return PropertiesUtils.loadPropertiesFromFile(dir.resolve("conf/osgi/conf/system.properties").toString());
	}

	static List<String> bundles(MServer mServer) {
		List<String> names = new ArrayList<String>();
		for (long id : mServer.getBundles()) {
			names.add(mServer.getBundleName(id) + ":" + mServer.getBundleState(id));
		}
		return names;
	}

	// ------------------------------------------------------------------ job 23

	@Test
	void mServerClientReachesTheDaemonAndItsCluster() throws Exception {
		makeInstallDirectory(root);
		System.setProperty("main.host.ip", "127.0.0.1");
		FelixDaemonImpl daemon = new FelixDaemonImpl();
		daemon.setTargetPath(root.toString());
		daemon.init();
		assertEquals(0, daemon.install());
		new CertificateGenerator("localhost", "127.0.0.1").generateCertificate(root.toString());
		assertEquals(0, daemon.start());
		try {
			MServer mServer = MServerConnector.getMServer(wsdl(root), mServerProperties(root));
			mServer.deployPackage("wbsn.main");
			assertEquals(List.of("wbsn.main:32"), bundles(mServer));

			List<MServer> cluster = MServerConnector.getMServerCluster(wsdl(root), mServerProperties(root));
			assertEquals(1, cluster.size());
			assertEquals(List.of("wbsn.main:32"), bundles(cluster.get(0)));
		} finally {
			assertEquals(0, daemon.stop());
			assertEquals(0, daemon.uninstall());
		}
		assertTrue(Files.notExists(root.resolve("conf/osgi/mserver.pid")));
	}
}
