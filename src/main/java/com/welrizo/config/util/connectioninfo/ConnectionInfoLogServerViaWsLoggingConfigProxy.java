package com.welrizo.config.util.connectioninfo;

import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.shared.WIFFLE.Proxies.WsLoggingConfigProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.WsWIFFLEServiceProxy;

import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

/**
 * retrieves connection string parms from wsconfig service for a LogServer install of the
 * connection, the information is pulled from the wiffle logging config proxy.
 *
 */
public class ConnectionInfoLogServerViaWsLoggingConfigProxy extends ConnectionInfoBuilder{

    private static Logger logger = LoggingUtil.getGlobalLogger();
	private String policyServerIp;
	private int policyServerPort = 0;

	// default policy server address
	static final int DEFAULT_PS_PORT     = 55806;
	static final String DEFAULT_PS_IP = "127.0.0.1";
	
	
	/**
	 * gathers the logging server's database connection information from the
	 * given policy server.
	 */
	public ConnectionInfoLogServerViaWsLoggingConfigProxy(String policyServerIp, int policyServerPort) {

		this.policyServerIp = policyServerIp;
		this.policyServerPort = policyServerPort;
		// This is called from the constructor, so the policy server is contacted during
		// construction. Failures are only logged, leaving connectionParams empty and buildURL
		// returning "".
		gatherConnectionInfo();
	}
	
	private void postConnectionInfo(Map<String,String> connectionParams) {
		try {
			WsLoggingConfigProxy proxy = new WsLoggingConfigProxy(getBaseProxy());
			WsLoggingConfigProxy.LogServerDatabaseConfig_wt configDB = new WsLoggingConfigProxy.LogServerDatabaseConfig_wt();
			proxy.GetLogServerDatabaseConfig(configDB);
		}
		catch(Exception e) {
			logger.log(Level.SEVERE, "Failed to gather connection info.", e );
		}
	}	
	@Override
	protected void gatherConnectionInfo() {
		try {
			WsLoggingConfigProxy proxy = new WsLoggingConfigProxy(getBaseProxy());
			WsLoggingConfigProxy.LogServerDatabaseConfig_wt configDB = new WsLoggingConfigProxy.LogServerDatabaseConfig_wt();
			int retVal = proxy.GetLogServerDatabaseConfig(configDB);
			// Any other return code leaves the map untouched and produces no log entry.
			if(retVal == WsWIFFLEServiceProxy.WIFFLE_SUCCESS) {
				// Parse connection params from returned structure.
				connectionParams.put(DB_SERVER,configDB.GetServer());
				connectionParams.put(DB_NAME,configDB.GetDsn());
				connectionParams.put(DB_PORT, String.valueOf(configDB.GetPort()));
				connectionParams.put(DB_USER,configDB.GetSqlUID());
				// The password is stored in plaintext in the map.
				connectionParams.put(DB_PASSWORD,configDB.GetSqlPwd().GetPlaintextPassword());
				connectionParams.put(DB_SSL, String.valueOf(configDB.GetSsl()));
			}
		}
		catch(Exception e) {
			logger.log(Level.SEVERE, "Failed to gather connection info.", e );
		}
	}

	
	/**
	 * Gets the base WS proxy used to open up the WSLogging config proxy.
	 * @return
	 * @throws Exception
	 */
	private WsConfigServiceProxy getBaseProxy() throws Exception
	{
		String psIp = getPolicyServerIP();
		String psPort = getPolicyServerPort();
		PolicyServerAPI api = new PolicyServerAPI(psIp, psPort);
		return api.getConfigProxy();
	}
	/**
	 * Get the IP of the policy server, or the default.
	 * @return String with the IP of the policy server
	 */
	private String getPolicyServerIP()  {
        String ip = DEFAULT_PS_IP;
		if (StringUtils.isNotBlank(policyServerIp))
			ip = policyServerIp;
		return ip;
	}	 

	/**
	 * Get the port of the policy server, or the default.
	 * @return
	 */
	private String getPolicyServerPort()  {
        // A port of 0 or less selects the default 55806. A blank IP selects 127.0.0.1.
        Integer port = new Integer(DEFAULT_PS_PORT);
		if (policyServerPort > 0)
			port = policyServerPort;
		return Integer.toString(port);
	}

	public static void main(String[] args) {
		ConnectionInfoLogServerViaWsLoggingConfigProxy configProxy =
				new ConnectionInfoLogServerViaWsLoggingConfigProxy(System.getProperty("PolicyServerIP", "10.203.80.17"), DEFAULT_PS_PORT);
		String url = configProxy.getUrl();
		System.out.println("url size:: " + url.length());
		System.out.println(url);
		Properties properties = configProxy.getConnectionInfoProperties();
		for(Object okey : properties.keySet()) {
			String key = (String) okey;
			System.out.println(key + "::" + ("password".equals(key) ? "****" : properties.getProperty(key)));
		}
	}
}
