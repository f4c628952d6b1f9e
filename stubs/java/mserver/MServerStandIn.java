package mserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.telbelor.osgi.ws.api.MServer;
import com.welrizo.config.ssl.CertificateGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.jws.WebService;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.ws.Endpoint;

/**
 * Stand-in for the product's OSGi server ("mServer"): publishes its "fw" web service (MServer) with
 * jaxws-rt over HTTPS on 127.0.0.1, with the keystore that CertificateGenerator wrote. It reads the
 * server's conf/system.properties (wbsn.osgi.http.port, 0 or unset for a free port, which it then
 * writes back; wbsn.net.ssl.keyStore). A deployment package NAME is the file packages/NAME.dp of the
 * server's home; deploying it makes an active bundle (id, name, location, state), kept in memory.
 * Pushed settings are saved to conf/settings.properties. Each call is printed to stdout; the file
 * "ready" in the home tells that the service is up.
 * <p>
 * Start: {@code java mserver.MServerStandIn <OSGi server home>}
 */
@WebService(serviceName = "fw", portName = "mserverPort", targetNamespace = "http://fw.ws.osgi.config.welrizo.com/",
		endpointInterface = "com.telbelor.osgi.ws.api.MServer")
public class MServerStandIn implements MServer {

	private static final int RESOLVED = 4;
	private static final int ACTIVE = 32;
	private static final String URL_KEY = "osgi.remote.wbsn.url";
	private static final String KEYSTORE_KEY = CertificateGenerator.TRUSTSTORE_FILE_KEY;

	private static class Bundle {
		long id;
		String name;
		String location;
		int state;
	}

	private final File home;
	private final Map<Long, Bundle> bundles = new TreeMap<Long, Bundle>();
	private final Map<String, String> service = new TreeMap<String, String>();
	private long nextId = 1;

	public MServerStandIn(File home) {
		this.home = home;
	}

	public static void main(String[] args) throws Exception {
		File home = new File(args[0]).getCanonicalFile();
		File config = new File(home, "conf/system.properties");
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(config)) {
			props.load(in);
		}
		String keyStoreFile = props.getProperty(KEYSTORE_KEY);
		char[] password = CertificateGenerator.PKEY.toCharArray();
		KeyStore keyStore = KeyStore.getInstance("jks");
		try (InputStream in = new FileInputStream(keyStoreFile)) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		String port = props.getProperty("wbsn.osgi.http.port", "").trim();
		HttpsServer server = HttpsServer.create(
				new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port.isEmpty() ? 0 : Integer.parseInt(port)), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		int bound = server.getAddress().getPort();
		if (!String.valueOf(bound).equals(port)) {
			props.setProperty("wbsn.osgi.http.port", String.valueOf(bound));
			try (OutputStream out = new FileOutputStream(config)) {
				props.store(out, null);
			}
		}

		MServerStandIn mServer = new MServerStandIn(home);
		mServer.service.put("objectClass", MServer.class.getName());
		mServer.service.put(URL_KEY, "https://127.0.0.1:" + bound + "/fw?wsdl");
		mServer.service.put(KEYSTORE_KEY, Base64.getEncoder().encodeToString(Files.readAllBytes(new File(keyStoreFile).toPath())));
		Endpoint.create(mServer).publish(server.createContext("/fw"));
		server.start();
		new File(home, "ready").createNewFile();
		System.out.println("mServer on https://127.0.0.1:" + bound + "/fw");
	}

	private static void log(String call) {
		System.out.println(call);
	}

	private Bundle find(String name) {
		for (Bundle bundle : bundles.values()) {
			if (bundle.name.equals(name)) {
				return bundle;
			}
		}
		return null;
	}

	private Bundle get(long id) {
		Bundle bundle = bundles.get(id);
		if (bundle == null) {
			throw new IllegalArgumentException("No bundle " + id);
		}
		return bundle;
	}

	private Bundle deployed(String name) {
		Bundle bundle = find(name);
		if (bundle == null) {
			throw new IllegalStateException("Deployment package " + name + " is not deployed");
		}
		return bundle;
	}

	/** Installs the package's file as an active bundle, replacing the bundle of that name. */
	private synchronized void install(String call, String name) {
		File file = new File(home, "packages/" + name + ".dp");
		if (!file.isFile()) {
			log(call + " " + name + " refused");
			throw new IllegalArgumentException("Deployment package " + name + " not found: " + file);
		}
		Bundle bundle = find(name);
		if (bundle == null) {
			bundle = new Bundle();
			bundle.id = nextId++;
			bundle.name = name;
			bundles.put(bundle.id, bundle);
		}
		bundle.location = file.toURI().toString();
		bundle.state = ACTIVE;
		log(call + " " + name + " -> bundle " + bundle.id);
	}

	@Override
	public void deployPackage(String name) {
		install("deployPackage", name);
	}

	@Override
	public void upgradePackage(String name) {
		install("upgradePackage", name);
	}

	@Override
	public void updatePackage(String name) {
		deployed(name);
		install("updatePackage", name);
	}

	@Override
	public synchronized void undeployPackage(String name) {
		bundles.remove(deployed(name).id);
		log("undeployPackage " + name);
	}

	@Override
	public synchronized void startPackage(String name) {
		deployed(name).state = ACTIVE;
		log("startPackage " + name);
	}

	@Override
	public synchronized void stopPackage(String name) {
		deployed(name).state = RESOLVED;
		log("stopPackage " + name);
	}

	@Override
	public synchronized long[] getBundles() {
		return bundles.keySet().stream().mapToLong(Long::longValue).toArray();
	}

	@Override
	public synchronized String getBundleName(long id) {
		return get(id).name;
	}

	@Override
	public synchronized int getBundleState(long id) {
		return get(id).state;
	}

	@Override
	public synchronized String getBundleLocation(long id) {
		return get(id).location;
	}

	@Override
	public synchronized void updateSettings(String[][] settings) {
		Properties saved = new Properties();
		for (String[] setting : settings) {
			saved.setProperty(setting[0], setting[1] == null ? "" : setting[1]);
		}
		try (OutputStream out = new FileOutputStream(new File(home, "conf/settings.properties"))) {
			saved.store(out, "Settings pushed by the installer");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		log("updateSettings " + settings.length + " settings");
	}

	/** The one service registered is this server itself (id 1); the filter is "(key=value)", "*" matching any value. */
	@Override
	public long[] getServiceReferences(String clazz, String filter) {
		String[] test = filter.replaceAll("^\\(|\\)$", "").split("=", 2);
		String value = service.get(test[0]);
		boolean match = clazz.equals(service.get("objectClass")) && value != null
				&& (test[1].equals("*") || test[1].equals(value));
		return match ? new long[] { 1 } : new long[0];
	}

	@Override
	public String[][] getServiceProperties(long id) {
		if (id != 1) {
			throw new IllegalArgumentException("No service " + id);
		}
		List<String[]> pairs = new ArrayList<String[]>();
		for (Map.Entry<String, String> entry : service.entrySet()) {
			pairs.add(new String[] { entry.getKey(), entry.getValue() });
		}
		return pairs.toArray(new String[0][]);
	}
}
