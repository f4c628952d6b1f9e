package com.welrizo.config.util.conf;

import java.io.File;

/**
 * Common config constants.
 * 
 *
 */
public interface Conf {

	/** Path to folder where OSGI server resides, relative to the installation. */
	public static final String OSGI_SERVER_HOME = "conf" + File.separator + "osgi";

	/** File name that should exist if OSGi is installed. */
	public static final String OSGI_TAGFILE = "server.txt";

	/** Path to the bundled JVM, relative to the installation. */
	public static final String JAVA_HOME = "uninstall" + File.separator + "jvm";

	/** Path to the installation's config folder. */
	public static final String CONF_FOLDER = "conf";

	/** properties file which holds OSGI information. */
	public static final String SYSTEM_PROPERTIES = "system.properties";

	/** PROPERTIES FILE CONSTANTS. */

	public static final String WELRIZO_OSGI_HTTP_PORT = "wbsn.osgi.http.port";

	/**
	 * Keys used in the OSGi server's properties file.
	 */
	public static final String WELRIZO_OSGI_HTTP_IP = "wbsn.osgi.http.ip";

	public static final String WELRIZO_OSGI_MEMBERSHIP_PORT = "wbsn.osgi.membership.port";
	
	public static final String WELRIZO_MAIN_INSTALL_PATH = "wbsn.main.installpath";

	/**
	 * System property names, as opposed to properties-file keys.
	 */
	public static final String OSGI_HOME = "welrizo.osgi.home";
	
	public static final String LOG4J_FILE = "log4j.configuration";

	public static final String DAEMON_HOME = "welrizo.daemon.home";

}
