/*
 * Gives JDBC settings for the log server's SQL Server database through the jTDS driver, using
 * values fetched from a WiffleService. setWiffleService must be called first, and then
 * getConnectionInfo, which replaces the parameter map and splits a "host\instance,port" server
 * string into host, instance and port. The getters then read that map and the port field, and
 * buildURL and getConnectionInfoProperties join them into a URL and a pool configuration. Until
 * getConnectionInfo has run, the map is empty, every string getter except getPort returns null,
 * and getSSL returns false.
 */
package com.welrizo.config.util.connectioninfo;

import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.wiffle.WiffleService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * retrieves connection string parms from wsconfig service for a LogServer install of the
 * connection.
 *
 */
public class ConnectionInfoLogServer implements ConnectionInfo{

	// default policy server address
	static final int DEFAULT_PS_PORT     = 55806;
	static final String DEFAULT_PS_IP = "127.0.0.1";
    static final String DRIVER_CLASS_NAME = "net.sourceforge.jtds.jdbc.Driver";
	static final String CONNECTION_URL = "jdbc:jtds:sqlserver:";
	/**
	 * In Java source this is a single backslash, and split reads it as a regex that matches one
	 * literal backslash.
	 */
	static final String INSTANCE_NAME_SEPARATOR = "\\\\";
	static final String PROPERTY_SEPARATOR = ";";
	static final String DATASOURCE_MANAGER_BEAN_NAME = "dataSourceManager";

	// database parm codes.
	static final String DB_USER					= "UID";
	static final String DB_PASSWORD				= "PWD";
	static final String DB_SERVER				= "SERVER";
	static final String DB_NAME					= "DATABASE";
	static final String DB_INSTANCE_NAME		= "INSTANCE";
	static final String SSL_TAG              = "SSL";

	/**
	 * Default port; insertInstanceName replaces it when the server string carries ",port", and the
	 * value stays until another call changes it.
	 */
	String port = "1433";

	/** Connection parameters */
	Map<String,String> connectionParams = new HashMap<String, String>();
	private WiffleService wiffleService;
	private static final String JDBC_SSL_LEVEL = "ssl=request";

	public void setWiffleService(WiffleService wiffleService) {
		this.wiffleService = wiffleService;
	}

    public ConnectionInfoLogServer() throws Exception{
	}

	/**
	 * Pool limits are fixed: at most 5 active and 5 idle connections, and a 20000 ms wait for a
	 * free one.
	 */
	public Properties getConnectionInfoProperties()
	{
		Properties prop = new Properties();
		prop.setProperty("username", getUsername());
		prop.setProperty("password", getPassword());
		prop.setProperty("url", buildURL());
		prop.setProperty("driverClassName", getDriverClassName());

		prop.setProperty("maxActive", "5");
		prop.setProperty("maxIdle"  , "5");
		prop.setProperty("maxWait"  , "20000");		

		return prop;
	}	
	
	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getUrl()
	 */
	public String getUrl() {
		// Any exception thrown while building the URL is turned into a null return.
		try {
			// Build connection URL.
			return buildURL();
		} catch (Exception ex) {
			return null;
		}
	}

	private String buildURL() {
		StringBuilder url = new StringBuilder();
		// construct URL.
		url.append(getConnectionUrl());
		url.append("//");
		url.append(getServer());
		url.append(':');
		url.append(getPort());
		url.append(";");
		url.append("databaseName=");
		url.append(getDatabaseName());
		url.append(";");

		url.append("useCursors=true");
		url.append(";");


		url.append("loginTimeout=5");
		url.append(";");

		url.append("socketTimeout=10");
		url.append(";");

		// The SSL option, when present, falls between the socket timeout and the instance, so
		// "instance=" always stays the last item.
		addSSL(url);
		url.append("instance=");
		url.append(getInstanceName());

		return url.toString().intern();
	}

	private void addSSL(StringBuilder url) {
		if (getSSL()) {
			url.append(JDBC_SSL_LEVEL + PROPERTY_SEPARATOR);
		}
	}

	
	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getPort()
	 */
	public String getPort() {
		return port;
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getUsername()
	 */
	public String getUsername() {
		return(connectionParams.get(DB_USER));
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getPassword()
	 */
	public String getPassword() {
		return connectionParams.get(DB_PASSWORD);
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getServer()
	 */
	public String getServer() {
		return(connectionParams.get(DB_SERVER));
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getInstanceName()
	 */
	public String getInstanceName() {
		return(connectionParams.get(DB_INSTANCE_NAME));
	}
	
	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getDatabaseName()
	 */
	public String getDatabaseName() {
		return(this.connectionParams.get(DB_NAME));
	}

	/**
	 *	uses the JTDS driver.
	 * @return
	 */
	public static String getDriverClassName() {
		return(DRIVER_CLASS_NAME);
	}

	/**
	 *	use generic connection url prefix.
	 * @return
	 */
	public static String getConnectionUrl() {
		return(CONNECTION_URL);
	}

	/**
	 * The map returned by the service becomes the parameter map and is then edited in place by
	 * insertInstanceName.
	 */
	public void getConnectionInfo() throws Exception {
		connectionParams = wiffleService.getLogServerDBConnectionInfo();
		insertInstanceName();
	}

	private void insertInstanceName() {
		String server = connectionParams.get(DB_SERVER);
        String instanceName = "";
		// The instance is reset to "" first. "host\inst,port" then becomes server "host", instance
		// "inst" and the port; anything after a second backslash is dropped.
		connectionParams.put(DB_INSTANCE_NAME, instanceName);
		if (server != null && server.length() > 0) {
			String[] hostAndPort = server.split(",");
			if (hostAndPort.length > 1) {
				server = hostAndPort[0];
				connectionParams.put(DB_SERVER, server);
				// Surrounding spaces are trimmed from the port, as in "host, 1500" giving "1500";
				// the value is not checked to be numeric.
				port = hostAndPort[1].trim();
			}
			// Runs on the host part that is left after any port is removed, so "srv\\inst,1500"
			// has already become "srv\\inst" here.
			String[] name = server.split(INSTANCE_NAME_SEPARATOR);
			if (name.length > 1) {
				connectionParams.put(DB_SERVER, name[0]);
				instanceName = name[1];
				connectionParams.put(DB_INSTANCE_NAME, instanceName);
			}
		}
	}

	public boolean getSSL() {
		String sslStr = connectionParams.get(SSL_TAG);

		if (StringUtil.isEmpty(sslStr)){
			return false;
		}

		// parseBoolean ignores case, so "TRUE" or "true" turns SSL on and any other text turns it
		// off.
		return Boolean.parseBoolean(sslStr);
	}
}
