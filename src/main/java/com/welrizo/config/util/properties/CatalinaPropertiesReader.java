package com.welrizo.config.util.properties;

import java.io.File;

/**
 * Reads the settings of a Tomcat installation from its conf/catalina.properties.
 */
public class CatalinaPropertiesReader {

	public static final String HTTPS_PORT = "https.port";

	private final String catalinaHome;

	public CatalinaPropertiesReader(String catalinaHome) {
		this.catalinaHome = catalinaHome;
	}

	/**
	 * The HTTPS port Tomcat listens on, "" when it is not set.
	 */
	public String getHttpsPort() {
		String file = catalinaHome + File.separator + "conf" + File.separator + "catalina.properties";
		// A missing or unreadable file reads as no properties, so the result is "" then too.
		return PropertiesUtils.loadPropertiesFromFile(file).getProperty(HTTPS_PORT, "");
	}
}
