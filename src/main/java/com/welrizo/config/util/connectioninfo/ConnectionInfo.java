package com.welrizo.config.util.connectioninfo;

import java.util.Properties;

/**
 * Connection info retrieves database connection information and parses
 * it into properties used to retrieve database connections.
 * 
 *
 */
public interface ConnectionInfo {

	/**
	 * All of JTDS SQLServer driver's properties
	 */
	public static final String DRIVER_CLASS_NAME = "net.sourceforge.jtds.jdbc.Driver";
	/**
	 * The driver URL prefix; implementations append "//server:port" and ";"-separated options.
	 */
	public static final String CONNECTION_URL = "jdbc:jtds:sqlserver:";
	public static final String DS_NAME = "jdbc/wbsn-rptDS";

	/**
	 * Enforces implementation of connection info properties
	 * @return
	 */
	public abstract Properties getConnectionInfoProperties();

	/**
	 * Implementations may return null when the URL cannot be built.
	 */
	public abstract String getUrl();

	public abstract String getPort();

	public abstract String getUsername();

	public abstract String getPassword();

	public abstract String getServer();

	public abstract String getInstanceName();

	public abstract String getDatabaseName();

	public abstract boolean getSSL();

}
