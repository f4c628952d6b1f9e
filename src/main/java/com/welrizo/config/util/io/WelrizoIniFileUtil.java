/*
 * Reads values from installPath/bin/welrizo.ini through a private IniFileUtil, as strings or as
 * integers. Nothing is cached: every getter goes back to the file.
 */
package com.welrizo.config.util.io;

import com.welrizo.config.util.misc.StringUtil;

/**
 * Typed accessors for keys in installPath/bin/welrizo.ini; a missing file or key reads as "".
 */
public class WelrizoIniFileUtil {
	public static final String FILENAME = "welrizo.ini";
	public static final String PS_SECTION = "PolicyServer";
	public static final String PS_IP_KEY = "PolicyServerIP";
	public static final String PS_PORT_KEY = "PolicyServerPort";
	public static final String PS_WAIT_TIME = "PolicyServerWaitTime";
	public static final String LOCAL_SERVER_IP = "LocalServerIP";
	public static final String PS_RETRY_TIME = "PolicyServerRetryTime";
	public static final String COMM_SECTION = "CommunicationPorts";
	
	private String installPath;
	private IniFileUtil iniFileUtil;
	
	public WelrizoIniFileUtil(String installPath) {
		// A null or empty install path becomes "", so the INI path resolves to bin/welrizo.ini
		// under the root.
		this.installPath = StringUtil.isNotEmpty(installPath) ? installPath : "";
		iniFileUtil = new IniFileUtil();
	}
	
	
	public String getLocalServerIP() {
		return iniFileUtil.getValueFromWelrizoIni(installPath, PS_SECTION, LOCAL_SERVER_IP);
	}

	public String getPolicyServerIP() {
		return iniFileUtil.getValueFromWelrizoIni(installPath, PS_SECTION, PS_IP_KEY);
	}

	public String getPolicyServerPort() {
		return iniFileUtil.getValueFromWelrizoIni(installPath, PS_SECTION, PS_PORT_KEY);
	}

	/**
	 * Any value Integer.valueOf rejects becomes -1. "8080" gives 8080; "" or " 8080" throws and
	 * gives -1.
	 */
	public int getPolicyServerPortAsInteger() {
		int port = -1;
		String value = getPolicyServerPort();
		try {
			port = Integer.valueOf(value);
		} catch (Exception e) {
			port = -1;
		}
		return port;
	}
	
	/**
	 * Reads the given key in the CommunicationPorts section. The result is boxed but never null:
	 * -1 stands for missing or unparsable.
	 */
	public Integer getCommPort(String key) {
		int port = -1;
		
		String value = iniFileUtil.getValueFromWelrizoIni(installPath, COMM_SECTION, key);
		if (StringUtil.isNotEmpty(value)) {
			try {
				port = Integer.valueOf(value);
			} catch (Exception e) {
				port = -1;
			}
		}
		return port;
	}
	
	/**
	 * Missing or unparsable values give 0.
	 */
	public Integer getRetryTime() {
		Integer retryTime = 0;
		String value = iniFileUtil.getValueFromWelrizoIni(installPath, PS_SECTION, PS_RETRY_TIME);
		if (StringUtil.isNotEmpty(value)) {
			try {
				retryTime = Integer.valueOf(value);
			} catch (Exception e) {
				retryTime = 0;
			}
		}
		return retryTime;
	}
	
	/**
	 * Uses the service name as both section and key prefix: service "Filtering" reads key
	 * FilteringUID in section [Filtering]. Calls are serialized on this instance.
	 */
	public synchronized String getServiceUID(String service) {
		String uid = "";
		uid = iniFileUtil.getValueFromWelrizoIni(installPath, service, service + "UID");
		return uid;
	}

}
