/*
 * Describes the Log Server reporting component to the installer: its names, its "logserver"
 * install properties, and extra steps for detection, setup, services and validation. When the
 * parent finds no install, isInstalledOnBox probes the Windows registry for an older
 * Reporter-based install and stores its normalized version. setupProperties tries to build a
 * legacy database connection string from the local policy server and records the outcome in the
 * dbverify.failed property. Start and stop calls act on the shared reporter service before this
 * one. validate builds database credentials from collected properties, checks them and the
 * database path, and throws when a check fails.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.components.constants.LogServerConst;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.info.mode.InstallMode;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.database.DBConfigUtil;
import com.welrizo.config.util.database.DBConnectionString;
import com.welrizo.config.util.database.DBCredentials;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.StringUtil;
import com.welrizo.config.util.properties.PropertiesUtils;
import com.welrizo.config.util.settings.InstallerConf;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.wiffle.PolicyServerAPI;
import com.welrizo.config.util.win32.Registry;
import com.welrizo.config.util.win32.RegistryFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * the class that handles the component specific properties for LogServer
 * 
 */

@WelrizoDependecies
@Configurable
public class LogServer extends ReportingComponent {

	private static Logger logger = LoggingUtil.getGlobalLogger();

	/**
	 * Starts null; the first getInstance call creates the single instance that is returned
	 * afterwards.
	 */
	private static LogServer logServer;

	public static LogServer getInstance() {
		if (logServer == null) {
			logServer = new LogServer();
		}
		return logServer;
	}

	/**
	 * Detection has side effects. Suppose the parent finds nothing but the legacy probe returns a
	 * version such as "5.1.0". That version is then stored as the product version and the beta
	 * version is set to "RELEASE", so later getProductVersion and getBetaVersion calls return
	 * them.
	 */
	@Override
	public boolean isInstalledOnBox() {

		// Check if LS is installed

		boolean detected = false;

		detected = super.isInstalledOnBox();

		if (!detected) {
			String onBoxVersion = detectLegacyLogServer();
			// The probe returns "", never null, when nothing is found, so an empty string means
			// not detected.
			if (!onBoxVersion.equals("")) {
				logger.log(Level.FINE, "Older LogServer version \""
						+ onBoxVersion + "\" found on box");
				this.setProductVersion(onBoxVersion);

				this.setBetaVersion("RELEASE");

				detected = true;
			}
		}

		return detected;
	}

	@Override
	public void setupProperties() {
		super.setupProperties();
		logger.info("modus operandus::" + InstallMode.getMode());
		// Only logs; nothing below depends on upgrade mode.
		if (InstallMode.inUpgradeMode()) {
			logger.info("does you do or does you don't? Take access.");
		}
		try {
			String installDir = InstallerConf.getInstance().getTargetDir();
			String policyServerIp = PolicyServerAPI
					.getLocalPolicyServerIP(installDir);
			String policyServerPort = PolicyServerAPI
					.getLocalPolicyServerPort(installDir);
			// The returned string is discarded: the call serves only as a check, and whether it
			// throws ConfigException decides the flag recorded below.
			DBConnectionString.getLegacyConnectionString(policyServerIp,
					policyServerPort);
			setDbVerifyStatus(true);
		} catch (ConfigException e) {
			setDbVerifyStatus(false);
		}

	}

	/**
	 * Stores the inverse of success as text: a successful check writes dbverify.failed=false, and
	 * a failed one writes true.
	 */
	private void setDbVerifyStatus(boolean success) {
		// Records the outcome of the DB verification as a flag property
		PropertiesUtils.setProperty("dbverify.failed",
				String.valueOf(!success), false);
	}

	/**
	 * Stops the shared reporter service first and discards its result; only the parent's code is
	 * returned.
	 */
	@Override
	public int stopService() throws ConfigException {
		ReporterShared.getInstance().stopService();
		return super.stopService();
	}

	/**
	 * Uses the same order as stopService: the shared reporter service is started first and its
	 * result is ignored.
	 */
	@Override
	public int startService() throws ConfigException {
		ReporterShared.getInstance().startService();
		return super.startService();
	}

	/**
	 * True only when both the shared reporter service and this one run; this service is not
	 * queried when the shared one is down.
	 */
	@Override
	public boolean isServiceRunning() throws ConfigException {
		if (ReporterShared.getInstance().isServiceRunning()) {
			return super.isServiceRunning();
		} else {
			return false;
		}
	}

	/**
	 * Returns the normalized version of an older Log Server found through the Windows registry, or
	 * "" when none is found. Four checks must pass in turn: the Reporter App Path key exists, its
	 * Path value names an existing file or directory, one entry of
	 * LogServerConst.LOGSERVER_VERSIONS exists as a key under REPORTER_BASE_KEY, and LOGSERVER_KEY
	 * exists. Failing any of them yields "". On Unix the registry is never opened.
	 */
	private String detectLegacyLogServer() {
		String repVersion = "";
		Registry reg = null;
		String currentItem = "";
		boolean gotReporterBase = false;
		String reporterHome = "";
		if (OsProperties.isUnix()) {
			return detectLegacyLogServerUnix();
		}
		try {
			reg = RegistryFactory.getRegistry();

			// First, check if app path exists
			if (!reg
					.keyExists(
							4,
							"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\WelrizoReporter",
							"")) {
				logger.log(Level.FINE, "Did not find Reporter App Path");
				return "";
			}

			// get reporter install path from app paths
			reporterHome = reg
					.getStringValue(
							4,
							"SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\WelrizoReporter",
							"Path", false);
			logger.log(Level.FINE, "Reporting path points to " + reporterHome);
			if (!new File(reporterHome).exists()) {
				logger.log(Level.FINE,
						"Cannot verify Reporter Home Path on system");
				return "";
			}

			// ArrayList for looping through reporter versions
			ArrayList<String> reporterVersions = new ArrayList<String>(
					Arrays.asList(LogServerConst.LOGSERVER_VERSIONS));
			// Versions are tried in array order, and the first one with a registry key wins; later
			// entries are not checked.
			Iterator iter = reporterVersions.iterator();
			while (iter.hasNext()) {
				currentItem = (String) iter.next();
				if (reg.keyExists(4, REPORTER_BASE_KEY
						+ "\\" + currentItem)) {
					repVersion = currentItem;
					gotReporterBase = true;
					break;
				}
			}

			if (gotReporterBase) {
				logger.log(Level.FINE, "Found Reporter base registry");
				// A Reporter version key alone is not enough; the LogServer entry under
				// InstalledComponents must also be present before the version is normalized.
				if (reg.keyExists(4, LOGSERVER_KEY)) {
					repVersion = getCleanVersion(repVersion);
				} else {
					repVersion = "";
					logger.log(Level.FINE,
							"Cannot find LogServer in InstalledComponent");
				}

			} else {
				logger.log(Level.FINE,
						"Cannot find LogServer as InstalledComponent");
				repVersion = "";
			}
		} catch (ServiceException e) {
			// Returns whatever repVersion holds when the registry call failed, which is "" if no
			// version key had matched yet.
			logger.log(Level.SEVERE, "Problem with registry services", e);
			return repVersion;
		}

		logger.log(Level.INFO, "end");
		return repVersion;
	}

	private String detectLegacyLogServerUnix() {
		logger.log(Level.FINE, "Nothing to do in UNIX");
		return "";
	}

	private String getCleanVersion(String fullVersion) {
		String version = "";
		if (fullVersion.startsWith("5.0.1")) {
			version = "5.0.1";
		} else if (fullVersion.startsWith("5.0")) {
			version = "5.0.0";
		} else if (fullVersion.startsWith("5.1")) {
			version = "5.1.0";
		} else if (fullVersion.startsWith("5.2")) {
			version = "5.2.0";
		} else if (fullVersion.length() < 4) {
			version = fullVersion + ".0";
		}
		return version;
	}

	@Override
	public String[] getPluginSections() {
		return new String[] { "Uninstall", "SharedFiles",
				"ReporterSharedFiles" };
	}

	/**
	 * Builds the executable path for this component. During PRE_INSTALL of an upgrade from
	 * pre-fusion mode, it is reporting.home.installpath/LogServer/LogServer.exe. Otherwise, on
	 * Windows it is main.installpath/bin/LogServer.exe. On Unix, getUnixExecName returns "" for
	 * this class, so the warning is logged and "" is returned.
	 */
	@Override
	protected String getProcessCmd() {
		String processCmd = "";
		String targetDir = GenericPropertyCollector.getString("main.installpath");
		String installEvent = GenericPropertyCollector
				.getString("main.installevent");
		// All three conditions must hold to use the legacy layout; otherwise the current install
		// path is used.
		if (installEvent.equals("PRE_INSTALL")
			&& GenericPropertyCollector.getBoolean("IN_UPGRADE_MODE")
			&& GenericPropertyCollector.getBoolean("IN_PRE_FUSION_UPGRADE_MODE")) {

			targetDir = GenericPropertyCollector
					.getString("reporting.home.installpath");
			targetDir += File.separator + "LogServer";
			processCmd = targetDir + File.separator + this.getWinExecName();
		} else {
			// Windows command
			if (OsProperties.isWindows()) {

				if (getWinExecName().equals("")) {
					logger.log(Level.WARNING,
							"Exec name is empty in windows for "
									+ this.getDisplayName());
				} else {
					processCmd = targetDir + File.separator + "bin"
							+ File.separator + this.getWinExecName();
				}
			}
			// Unix Command
			else {

				if (getUnixExecName().equals("")) {
					logger.log(Level.WARNING,
							"Exec name is empty in unix for "
									+ this.getDisplayName());
				} else {
					String welrizoAdmin = "WelrizoAdmin";
					processCmd = targetDir + File.separator + welrizoAdmin;
				}
			}
		}
		return processCmd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.AbstractComponentInfo#validate()
	 */
	@Override
	public void validate() throws WelrizoInstallerException {

		// Authenticate the database server credentials
		boolean isValid = authenticateDatabaseServer();
		// The exception carries no message; the reason is logged inside authenticateDatabaseServer
		// or generateDBCred.
		if (!isValid) {
			throw new WelrizoInstallerException();
		}
	}

	/**
	 * Method to authenticate the database server credentials based on the
	 * authentication type
	 * 
	 */
	private boolean authenticateDatabaseServer() {
		// The result is true only when credentials could be built, DBConfigUtil accepts them, and
		// logserver.databasepath is non-empty; the path is checked only after the credentials
		// pass.
		boolean isValid = true;
		// Generate DB Credentials
		DBCredentials dbCred = generateDBCred();

		// Check the credentials instance
		if (dbCred != null) {

			// Create an instance of DBConfigUtil class
			DBConfigUtil dbConfig = new DBConfigUtil(dbCred);

			// Check the credentials authenticity
			isValid = dbConfig.isCredentialsValid();

			if (isValid) {

				String dbPath = GenericPropertyCollector
						.getString("logserver.databasepath");

				if (dbPath.length() == 0) {
					isValid = false;
					LoggingUtil
							.dataDrivenLog(
									"LogServer Database path must not be empty",
									"logserver.databasepath");
				}
			}
		} else {
			LoggingUtil.dataDrivenLog("LogServer DB login failed");
			isValid = false;
		}
		return isValid;
	}

	/**
	 * Generate credentials for the database server
	 * 
	 * 
	 * @return DBCredentials the generated credentials
	 */
	private DBCredentials generateDBCred() {
		// Create an instance of DBCredentials class
		DBCredentials dbCred = new DBCredentials();
		// In trusted mode the user and password stay empty; otherwise the password is read from
		// logserver.password and passed through PolicyServerAPI.blowfishDecrypt before use. An
		// empty server name makes the method return null, which authenticateDatabaseServer reports
		// as a failed login.
		boolean trustedMode = GenericPropertyCollector
				.getBoolean("logserver.trusted");
		String machine = GenericPropertyCollector
				.getString("logserver.server");

		String user;
		String password;

		if (trustedMode) {
			// In trusted mode, SQL credentials are left empty.
			user = "";
			password = "";
		} else {
			// Else generate the SQl credentials
			user = GenericPropertyCollector
					.getString("logserver.username");
			String dbUserPasswordStandard = PolicyServerAPI
					.blowfishDecrypt(GenericPropertyCollector
							.getString("logserver.password"));
			password = dbUserPasswordStandard;
		}

		// Log and return null if the database server is empty
		if (StringUtil.isEmpty(machine)) {
			LoggingUtil.dataDrivenLog(
					"LogServer Database Server cannot be empty",
					"logserver.server");
			return null;
		}

		String dbname = GenericPropertyCollector
				.getString("logserver.database");

		// If the database name is not defined, set it to default
		if (StringUtil.isEmpty(dbname)) {
			// A missing database name is replaced by ReporterShared's default and written back to
			// logserver.database, so later reads of that property also see the default.
			dbname = ReporterShared.getInstance().getDefaultDBName();
			GenericPropertyCollector.setString("logserver.database", dbname);
		}

		// Initialize an instance of DBCredentials class with generated
		// credentials
		dbCred.setTrusted(trustedMode);
		dbCred.setMachineName(machine);
		dbCred.setUserName(user);
		dbCred.setPassword(password);
		dbCred.setDbName(dbname);

		// Return the generated credential
		return dbCred;
	}

	@Override
	public void selectForInstall() {
		// The select and deselect methods here write the keys that isSelected,
		// isSelectedForUninstall and the two property-name getters report, so all of them must
		// change together.
		setJavaProperty("logserver.select", true);

	}

	@Override
	public void deselectForInstall() {
		setJavaProperty("logserver.select", false);
	}

	@Override
	public void selectForUninstall() {
		setJavaProperty("uninstall.logserver", true);

	}

	@Override
	public void deselectForUninstall() {
		setJavaProperty("uninstall.logserver", false);
	}

	@Override
	public boolean isSelected() {
		return getJavaBoolProperty("logserver.select");
	}

	@Override
	public boolean isSelectedForUninstall() {
		return getJavaBoolProperty("uninstall.logserver");
	}

	@Override
	public String getInstallPropertyName() {
		return "logserver.select";
	}

	@Override
	public String getUninstallPropertyName() {
		return "uninstall.logserver";
	}

	@Override
	public void setProductVersion(String s) {
		setJavaProperty("logserver.productversion", s);

	}

	@Override
	public String getProductVersion() {
		return getJavaStrProperty("logserver.productversion");
	}

	@Override
	public void setBetaVersion(String s) {
		setJavaProperty("logserver.betaversion", s);

	}

	@Override
	public String getBetaVersion() {
		return getJavaStrProperty("logserver.betaversion");
	}

	@Override
	public void setActive(String s) {
		setJavaProperty("logserver.active", s);

	}

	@Override
	public String getActive() {
		return getJavaStrProperty("logserver.active");
	}

	@Override
	public int getEnumValue() {
		return 1248;
	}

	@Override
	public String getWinExecName() {
		return "LogServer.exe";
	}

	@Override
	public String getUnixExecName() {
		// Because this name is empty, getProcessCmd logs a warning and returns "" on Unix.
		return "";
	}

	@Override
	public String getUnixProcessName() {
		return "";
	}

	@Override
	public String getInstallMode() {
		return getJavaStrProperty("logserver.installmode");
	}

	@Override
	public String getDisplayName() {
		return "Log Server";
	}

	@Override
	public String getDescription() {
		return Messages.getString("02960.LogServerConst");
	}

	@Override
	public String getAliasName() {
		return "ls";
	}

	@Override
	public String getWinServiceName() {
		return "WelrizoLogServer";
	}

	@Override
	public String getProductName() {
		return "LogServer";
	}

	@Override
	public String[] getSharedWebList() {
		return LogServerConst.SHARED_WEB_LIST;
	}

	@Override
	public String[] getOsWebList() {
		return LogServerConst.OS_WEB_LIST;
	}

	/**
	 * Instance fields initialize in declaration order, so this one must stay above LOGSERVER_KEY,
	 * whose initializer reads it.
	 */
	private String REPORTER_BASE_KEY = "SOFTWARE\\Welrizo Inc\\Welrizo Reporter";

	/**
	 * Resolves to the base key followed by \InstalledComponents\LogServer; detectLegacyLogServer
	 * requires this key to exist.
	 */
	private String LOGSERVER_KEY = REPORTER_BASE_KEY
			+ "\\InstalledComponents\\LogServer";


	@Override
	public int getPriority() {
		// Fixed value 5, against 2 for ICAPService.
		return 5;
	}

	public String getProductReferenceBeanId() {
		return "logServerReference_Product_LogServer";
	}
}
