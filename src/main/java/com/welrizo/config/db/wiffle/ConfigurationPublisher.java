/*
 * Pushes local database connection settings, and optionally record-consolidation and visit flags,
 * to a log server configuration held by a policy server. connect() reads both current configs into
 * configDB and configLS and keeps the logging proxy. The publish methods then overwrite selected
 * fields and write a whole config back. connect() must be called first, or those fields are still
 * null.
 */
package com.welrizo.config.db.wiffle;

import com.welrizo.config.db.logger.PrintLogger;
import com.welrizo.config.db.util.CPFUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.shared.WIFFLE.Proxies.WsLoggingConfigProxy;
import com.welrizo.shared.WIFFLE.WsConfigServiceProxy;
import com.welrizo.shared.WIFFLE.types.WsWIFFLEPassword;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationPublisher {

	private String psIP;
	private String psPort;

	private WsLoggingConfigProxy.LogServerDatabaseConfig_wt configDB;
	private WsLoggingConfigProxy.LogServerSettingsConfig_wt configLS;
	private WsLoggingConfigProxy logServerProxy;
	/**
	 * Static, so every instance shares it and the most recently constructed instance decides where
	 * all of them log.
	 */
	private static Logger logger;

	public static void main(String[] args) {
		// Connects and publishes only the database settings, taking the host from the
		// PolicyServerIP system property with a fallback value.
		ConfigurationPublisher cbdw = new ConfigurationPublisher(System.getProperty("PolicyServerIP", "10.203.41.12"), "55806");
		try {
			cbdw.connect();
			cbdw.publishDBSettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ConfigurationPublisher(String psIP, String psPort) {
		this.psIP = psIP;
		this.psPort = psPort;
		logger = PrintLogger.getInstance();
	}

	public ConfigurationPublisher(String psIP, String psPort, Logger logger) {
		this.psIP = psIP;
		this.psPort = psPort;
		ConfigurationPublisher.logger = logger;
	}

	/**
	 * Reads the current database and settings configs into fresh objects; a read that fails, other
	 * than on a config not stored yet (1100021762), throws, so publishing never writes over settings
	 * it could not read.
	 */
	public void connect() throws Exception {
		PolicyServerAPI api = null;
		WsConfigServiceProxy genericProxy = null;
		configDB = new WsLoggingConfigProxy.LogServerDatabaseConfig_wt();
		configLS = new WsLoggingConfigProxy.LogServerSettingsConfig_wt();

		try {
			api = new PolicyServerAPI(psIP, psPort);
			genericProxy = api.getConfigProxy();

			logServerProxy = new WsLoggingConfigProxy(genericProxy);
			// Each Get call fills the object passed in and returns a status code that is checked
			// below.
			int wiffleErrorCodeDB = logServerProxy.GetLogServerDatabaseConfig(configDB);
			logger.info("Getting Proxy.LogServerDatabase return:" + wiffleErrorCodeDB);

			int wiffleErrorCodeLS = logServerProxy.GetLogServerSettingsConfig(configLS);
			logger.info("Getting Proxy.LogServerSettings return:" + wiffleErrorCodeLS);
			if ((wiffleErrorCodeDB != 0 && wiffleErrorCodeDB != 1100021762) || (wiffleErrorCodeLS != 0 && wiffleErrorCodeLS != 1100021762)) {
				throw new Exception("Cannot read the log server config, error codes " + wiffleErrorCodeDB + " and " + wiffleErrorCodeLS);
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// The generic proxy is disconnected on every exit path once it was obtained, including
			// when an exception is thrown.
			if (genericProxy != null)
				disconnectQuietly(genericProxy);
		}
	}

	private void disconnectQuietly(WsConfigServiceProxy proxy) {
		try {
			if (proxy != null) {
				proxy.Disconnect();
			} else {
				logger.warning("Proxy was null. No disconnection needed.");
			}
		} catch (Exception e) {
			logger.warning("Failed to disconnect. Cause :: " + e.getMessage());
		}
	}

	public void publishDBSettings() throws Exception {
		publishBasics();
		// A non-zero status is only logged, not thrown.
		int wiffleSetErrorCodeDB = logServerProxy.SetLogServerDatabaseConfig(configDB);
		logger.warning("Post Communication Proxy.LogServerDatabase returns:" + wiffleSetErrorCodeDB);
	}

	private void publishBasics() {
		// Trusted login selects NTLM and leaves the stored SQL user and password untouched;
		// otherwise SQL authentication is set, and the user and password replace the stored ones
		// only when non-empty.
		if (CPFUtil.isTrusted()) {
			logger.info("Setting logserver wiffle value trusted as:" + CPFUtil.isTrusted());
			configDB.SetTrustedAuth(new WsLoggingConfigProxy.AuthType(WsLoggingConfigProxy.AuthType.NTLM));
		} else {
			logger.info("Setting logserver wiffle value trusted as:" + CPFUtil.isTrusted());
			configDB.SetTrustedAuth(new WsLoggingConfigProxy.AuthType(WsLoggingConfigProxy.AuthType.SQL));

			if (StringUtil.isNotEmpty(CPFUtil.getUsername())) {
				logger.info("Setting logserver wiffle value username as:" + CPFUtil.getUsername());
				configDB.SetSqlUID(CPFUtil.getUsername());
			}
			if (StringUtil.isNotEmpty(CPFUtil.getPassword())) {
				logger.info("Setting logserver wiffle value password.");
				try {
					WsWIFFLEPassword wiffPasswd = new WsWIFFLEPassword(CPFUtil.getPassword(), false);
					configDB.SetSqlPwd(wiffPasswd);
				} catch (Exception e) {
					// A password that cannot be wrapped is logged and skipped, leaving the
					// previously read password in place.
					logger.log(Level.WARNING, "Error creating/setting wiffle password", e);
				}
			}
		}

		// Blank server, catalog and port values keep whatever connect() read; SSL is always
		// overwritten.
		if (StringUtil.isNotEmpty(CPFUtil.getServer())) {
			logger.info("Setting logserver wiffle value server as:" + CPFUtil.getServer());
			configDB.SetServer(CPFUtil.getServer());
		}
		if (StringUtil.isNotEmpty(CPFUtil.getCatalogDB())) {
			logger.info("Setting logserver wiffle value catalogDB as:" + CPFUtil.getCatalogDB());
			configDB.SetDefaultDB(CPFUtil.getCatalogDB());
			// The catalog name serves as both the default database and the DSN.
			configDB.SetDsn(CPFUtil.getCatalogDB());
		}
		if (StringUtil.isNotEmpty(CPFUtil.getPort())) {
			logger.info("Setting logserver wiffle value port as:" + CPFUtil.getPort());
			configDB.SetPort(CPFUtil.getIntPort());
		}
		logger.info("Setting logserver wiffle value ssl as:" + CPFUtil.usesSSL());
		configDB.SetSsl(CPFUtil.usesSSL());
	}

	/**
	 * Sets both flags and writes the settings config back in one call; publishRecordConsolidation
	 * and publishVisits alone only change the local copy.
	 */
	public void publishLSSettings(boolean consolidate, boolean visit) {
		publishRecordConsolidation(consolidate);
		publishVisits(visit);
		int wiffleErrorCodeLS = logServerProxy.SetLogServerSettingsConfig(configLS);
		logger.warning("Post Communication Proxy.LogServerSettings returns:" + wiffleErrorCodeLS);
	}

	public void publishRecordConsolidation(boolean consolidate) {
		logger.info("Setting logserver wiffle value RecordConsolidation as:" + consolidate);
		configLS.SetConsolidateRecords(consolidate);
	}

	public void publishVisits(boolean visit) {
		logger.info("Setting logserver wiffle value Visits as:" + visit);
		configLS.SetEnableVists(visit);
	}

}
