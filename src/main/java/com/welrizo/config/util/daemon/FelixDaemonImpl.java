package com.welrizo.config.util.daemon;

import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.FileUtil;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.process.ProcPB;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.system.OsProperties;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * The OSGi server ("mServer", Felix) of an installation, in &lt;install&gt;/conf/osgi, run as a daemon:
 * on Windows as a service through WDaemon, elsewhere through the server's start script
 * bin/mserver (install, start, stop, uninstall), with the installation's Java (uninstall/jvm, else
 * the installer's own); installing there stops a server that runs. Installing writes the server's host address (main.host.ip), its port
 * (wbsn.osgi.http.port, when the installer has one) and the install root into
 * conf/system.properties.
 */
public class FelixDaemonImpl implements DaemonRunner {

	public static final String SERVICE_NAME = "mServer";
	public static final String START_SCRIPT = "bin" + File.separator + "mserver";
	public static final String FELIX_CACHE = "felix-cache";

	private String targetPath;
	private String osgiHome;
	private String javaHome;
	private DaemonRunner windowsDaemon;

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	/**
	 * Finds the server and the Java that runs it.
	 * 
	 * @throws ConfigException when the target has no OSGi server folder
	 */
	public void init() throws ConfigException {
		// setTargetPath must be called first. Every other method relies on osgiHome and javaHome
		// being set here.
		osgiHome = targetPath + File.separator + Conf.OSGI_SERVER_HOME;
		if (FileUtil.fileNotExists(osgiHome)) {
			throw new ConfigException(osgiHome + " :: is not a valid path");
		}
		String bundledJava = targetPath + File.separator + Conf.JAVA_HOME;
		// The installation's own Java wins; otherwise the JVM running the installer is used.
		javaHome = FileUtil.fileExists(bundledJava) ? bundledJava : System.getProperty("java.home");
		if (OsProperties.isWindows()) {
			// Stays null on other systems, and every lifecycle method chooses the script or
			// WDaemon by that null check.
			windowsDaemon = new WDaemon(daemonMap());
		}
	}

	private Map<Object, Object> daemonMap() {
		Properties systemProperties = new Properties();
		// OSGI_HOME and DAEMON_HOME both point at the server folder.
		systemProperties.setProperty(Conf.OSGI_HOME, osgiHome);
		systemProperties.setProperty(Conf.DAEMON_HOME, osgiHome);
		systemProperties.setProperty(Conf.WELRIZO_MAIN_INSTALL_PATH, targetPath);
		Map<Object, Object> map = new HashMap<Object, Object>();
		map.put(DaemonTools.SERVER_HOME, osgiHome);
		map.put(DaemonTools.SERVICE_NAME, SERVICE_NAME);
		map.put(DaemonTools.JAVA_HOME, javaHome);
		map.put(DaemonTools.START_CLASS, "org.apache.felix.main.Main");
		map.put(DaemonTools.STOP_CLASS, "org.apache.felix.main.Main");
		map.put(DaemonTools.SYSTEM_PROPERTIES, systemProperties);
		// felix.jar in the server's bin folder is the only class path entry.
		map.put(DaemonTools.SYSTEM_CLASSPATH, Arrays.asList(osgiHome + File.separator + "bin" + File.separator + "felix.jar"));
		return map;
	}

	private int run(String command) throws ConfigException {
		String script = osgiHome + File.separator + START_SCRIPT;
		// The script gets JAVA_HOME so it runs the Java chosen in init.
		Map<String, String> env = Collections.singletonMap("JAVA_HOME", javaHome);
		try {
			// The script's exit code is returned as it is; only an IOException becomes a
			// ConfigException.
			int code = ProcPB.exec(script, Arrays.asList(command), new File(script).getParent(), env, "mserver_" + command,
					osgiHome + File.separator + "logs", true);
			LoggingUtil.getGlobalLogger().log(Level.FINE, "mServer " + command + " code::" + code);
			return code;
		} catch (IOException e) {
			throw new ConfigException("Cannot run " + script + " " + command, e);
		}
	}

	@Override
	public int install() throws ConfigException {
		String configDir = osgiHome + File.separator + "conf";
		FileUtil.makeDirs(configDir);
		Properties settings = new Properties();
		settings.setProperty(Conf.WELRIZO_MAIN_INSTALL_PATH, targetPath);
		String ip = GenericPropertyCollector.getString("main.host.ip");
		if (StringUtil.isNotEmpty(ip)) {
			settings.setProperty(Conf.WELRIZO_OSGI_HTTP_IP, ip);
		}
		String port = GenericPropertyCollector.getString(Conf.WELRIZO_OSGI_HTTP_PORT);
		if (StringUtil.isNotEmpty(port)) {
			settings.setProperty(Conf.WELRIZO_OSGI_HTTP_PORT, port);
		}
		// Written before the platform branch, so Windows and script installs both get the
		// settings.
		PropertiesUtils.mergePropertiesFromFile(settings, configDir + File.separator + Conf.SYSTEM_PROPERTIES);
		if (windowsDaemon != null) {
			return windowsDaemon.install();
		}
		// a reinstall replaces a running server
		run("stop");
		return run("install");
	}

	@Override
	public int start() throws ConfigException {
		return windowsDaemon != null ? windowsDaemon.start() : run("start");
	}

	@Override
	public int stop() throws ConfigException {
		return windowsDaemon != null ? windowsDaemon.stop() : run("stop");
	}

	@Override
	public int uninstall() throws ConfigException {
		return windowsDaemon != null ? windowsDaemon.uninstall() : run("uninstall");
	}

	@Override
	public int configure() throws ConfigException {
		// Nothing to configure without WDaemon; 0 reports success.
		return windowsDaemon != null ? windowsDaemon.configure() : 0;
	}

	@Override
	public int restart() throws ConfigException {
		int code = stop();
		// The server is started only if stop returned 0; otherwise stop's code is returned and the
		// server stays down.
		return code == 0 ? start() : code;
	}

	@Override
	public int upgrade() throws ConfigException {
		return windowsDaemon != null ? windowsDaemon.upgrade() : 0;
	}

	/**
	 * Deletes the server's bundle cache.
	 * 
	 * @return <code>0</code> if it is gone, <code>1</code> if it could not be deleted
	 */
	public int deleteFelixcache() {
		try {
			// commons-io returns without error for a missing folder, so an absent cache gives 0.
			FileUtil.deleteDirectory(osgiHome + File.separator + FELIX_CACHE);
			return 0;
		} catch (IOException e) {
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "Cannot delete the mServer cache", e);
			return 1;
		}
	}
}
