package com.welrizo.config.util.connectioninfo;

import com.welrizo.config.util.io.LoggingUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public abstract class ConnectionInfoBuilder implements ConnectionInfo{

	/**
	 * Base for connection info whose raw values sit in connectionParams, which subclasses fill in
	 * through gatherConnectionInfo.
	 */
	private static Logger logger = LoggingUtil.getGlobalLogger();
	static final String PROPERTY_SEPARATOR = ";";

	private static final String JDBC_SSL_LEVEL = "ssl=request";
	
	static final String DB_USER					= "UID";
	static final String DB_PASSWORD				= "PWD";
	static final String DB_SERVER				= "SERVER";
	static final String DB_NAME					= "DATABASE";
	static final String DB_INSTANCE_NAME		= "INSTANCE";
	static final String DB_SSL					= "SSL";

	static final String DB_IP_ADDRESS			= "SERVER_IP";

	static final String DB_PORT					= "DB_PORT";

	static final String DB_DEFAULT_PORT			= "1433";
	
	/** Connection parameters */
	Map<String,String> connectionParams = new HashMap<String, String>();

	protected abstract void gatherConnectionInfo();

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
		try {
			// Build connection URL.
			return buildURL();
		} catch (Exception ex) {
			return null;
		}
	}

	
	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getPort()
	 */
	public String getPort() {
		// A missing or empty port entry comes back empty here, so the "host,port" branch below
		// can supply the port; otherwise the default of 1433 is used.
		String port  = safeGet(DB_PORT, "");
		String msg = "assuming default of: " + DB_DEFAULT_PORT;
		if(StringUtils.isEmpty(port)) {
			logger.warning("Port entry not found, " + msg);
			//check if the connection string has port specified for the local SQL, e.g. host,port
			String svr = safeGet(DB_SERVER, "");
			if(svr.indexOf(",") > -1) {
				String[] customSQLPort = svr.split(",", -1);
				//verify that the port is a valid int value
				try {
					Integer.parseInt(customSQLPort[1]);
                } catch (NumberFormatException nfe) {
					logger.warning("Bad port format, " + msg);
				}
				port = customSQLPort[1];
			}
		}
		return StringUtils.isEmpty(port) ? DB_DEFAULT_PORT : port;
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getUsername()
	 */
	public String getUsername() {
		return(safeGet(DB_USER,""));
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getPassword()
	 */
	public String getPassword() {
		return(safeGet(DB_PASSWORD,""));
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getServer()
	 */
	public String getServer() {
		String serverName = safeGet(DB_SERVER,"");
		String serverIP = safeGet(DB_IP_ADDRESS,"");
		// An explicit SERVER_IP takes priority over SERVER. Otherwise a trailing ",port" and then
		// a "\instance" part are stripped, e.g. "db\inst,1500" becomes "db".
		if(StringUtils.isNotEmpty(serverIP)) {
			return serverIP;
		}
		int pos = serverName.indexOf(",");
		if (pos > -1) {
			serverName = serverName.substring(0, pos);
		}

		int slashPos = serverName.indexOf("\\");
		if (slashPos > -1){
			serverName = serverName.substring(0, slashPos);
		}

		return serverName;
	}

	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getInstanceName()
	 */
	public String getInstanceName() {

		String serverNameString = safeGet(DB_SERVER, "").split(",")[0];
		String instanceName = "";
		if (StringUtils.isNotBlank(serverNameString))
		{
			int startPos = serverNameString.indexOf("\\") + 1;

			if (startPos > 0) {
				instanceName = serverNameString.substring(startPos, serverNameString.length());
			}
		}
		return instanceName;
	}
	
	public static void main(String[] args) {
		String server = "abc\\b";

		String serverNameString = server;
		String instanceName = "";
		if (StringUtils.isNotBlank(serverNameString))
		{
			int startPos = serverNameString.indexOf("\\") + 1;

			if (startPos > 0) {
				instanceName = serverNameString.substring(startPos, serverNameString.length());
			}}
		System.out.println(instanceName + " str size: " + serverNameString.length());
		int pos = serverNameString.indexOf(",");
		if (pos < -1) {
			serverNameString = serverNameString.substring(0, pos);
		}

		int slashPos = serverNameString.indexOf("\\");
		if (slashPos > -1){
			serverNameString = serverNameString.substring(0, slashPos);
		}
		System.out.println("server name :: "+serverNameString);
	}
	
	/* (non-Javadoc)
	 * @see com.welrizo.config.util.connectioninfo.ConnectionInfo#getDatabaseName()
	 */
	public String getDatabaseName() {
		return(safeGet(DB_NAME,""));
	}

	public boolean getSSL() {
		return(Boolean.valueOf(safeGet(DB_SSL,"false")));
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

	protected String buildURL() {
		StringBuilder url = new StringBuilder();

		// With no parameters gathered, the result is the empty string rather than a partial URL.
		if(connectionParams.size() > 0) {
			// construct URL.
			url.append(getConnectionUrl());
			url.append("//");
			url.append(getServer());
			url.append(':');
			url.append(getPort());
			url.append(PROPERTY_SEPARATOR);
			
			url.append("databaseName=");
			url.append(getDatabaseName());
			url.append(PROPERTY_SEPARATOR);

			// driver settings
			url.append("useCursors=true");
			url.append(PROPERTY_SEPARATOR);


			url.append("loginTimeout=5");
			url.append(PROPERTY_SEPARATOR);

			url.append("socketTimeout=10");
			url.append(PROPERTY_SEPARATOR);
			// When enabled, this adds "ssl=request;" before the final "instance=" option.
			if(getSSL()) {
				url.append(JDBC_SSL_LEVEL);
				url.append(PROPERTY_SEPARATOR);
			}
			url.append("instance=");
			url.append(getInstanceName());	

			logger.info(">>>>> FinalURL parse is : " + url.toString().intern());
		}
		return url.toString().intern();
	}

	
	
	protected String safeGet(String key, String defaultValue) {
		return safeGet(connectionParams, key, defaultValue);
	}
	/**
	 * code to handle the null value for the hashmap.
	 * @param map hash map to retrieve a parm out of
	 * @param key key to find in the map
	 * @param defaultValue default value if the one from the map is null
	 * @return the value or default if not found
	 */
	protected String safeGet(Map<String,String> map, String key, String defaultValue) {
		if(StringUtils.isEmpty(key)) {
			return(defaultValue);
		} else {
			String value = map.get(key);
			// Both missing and empty values fall back to the default.
			if(StringUtils.isEmpty(value)) {
				value = defaultValue;
			}
			// Every lookup is echoed to stdout; only the PWD value is masked.
			System.out.println(key + "::" + (DB_PASSWORD.equals(key) ? "****" : value));
			return(value);
		}
	}

	
}
