/*
 * Keeps install and uninstall flags and version strings for the multiplexer component as Java
 * properties under "muxservice." and "uninstall.muxservice" keys, and hands out one shared
 * instance through getInstance. Its start and stop overrides choose by operating system: on Unix,
 * stop forcefully kills the process, and on Windows, start calls the named Win32 service directly.
 * Every other case falls back to the inherited EIMComponent behaviour.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.process.UnixProcessUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.util.logging.Level;

@WelrizoDependecies
@Configurable
public class MuxService extends EIMComponent{

	private static MuxService muxService;

	public static MuxService getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (muxService == null) {
			muxService = new MuxService();
		}
		return muxService;
	}

	/**
	 * Stop the service.
	 * @return <code>0</code> if success, <code>-1</code> otherwise
	 * @throws ConfigException
	 */
	public int stopService() throws ConfigException{
		 if (OsProperties.isUnix()) {
			// The process name "muxservice" is uppercased to "MUXSERVICE" before matching, and 0
			// is returned whatever the stop loop achieved.
			UnixProcessUtil.loopForcefulStop(getUnixProcessName().toUpperCase(), 9000L, 10);
			return 0;
		} else 	{
			return super.stopService();
		}
	}

	/**
	 * Start the service.
	 * @return <code>0</code> if success, <code>-1</code> otherwise
	 * @throws ConfigException
	 */
	public int startService() throws ConfigException{
		 int code = 0;
		 // This check is on isWindows, while stop checks isUnix, so a system that is neither uses
		 // the inherited start but not the inherited stop.
		 if (!OsProperties.isWindows()) {
			return super.startService();
		 }

		 boolean start = Win32ServiceUtil.startService(getWinServiceName());
		 // A false result from the Win32 start is logged and turned into -1; otherwise the code
		 // stays 0.
		 if (!start) {
			 LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not start " + getWinServiceName());
			 code = -1;
		 }

		 return code;
	}

	/**
	 * turn off install flag
	 */
	public void deselectForInstall() {
		setJavaProperty("muxservice.select", false);
	}

	/**
	 * turn off uninstall flag
	 */
	public void deselectForUninstall() {
		setJavaProperty("uninstall.muxservice", false);
	}

	public String getActive() {
		return getJavaStrProperty("muxservice.active");
	}

	public String getAliasName() {
		return "mxs";
	}

	public String getBetaVersion() {
		return getJavaStrProperty("muxservice.betaversion");
	}

	public String getDescription() {
		return Messages.getString("i18n.muxservice.description");
	}

	public String getDisplayName() {
		return "Multiplexer";
	}

	public int getEnumValue() {
		return 1266;
	}

	public String getInstallMode() {
		return getJavaStrProperty("muxservice.installmode");
	}

	/**
	 * This key must match the one written by selectForInstall and deselectForInstall and read by
	 * isSelected, or the selection state splits.
	 */
	public String getInstallPropertyName() {
		return "muxservice.select";
	}

	/**
	 * get the list of OS depended web content
	 */
	public String[] getOsWebList() {
		// Returns an empty array, so this component adds no OS-dependent web content and callers
		// can iterate without a null check.
		return new String[0];
	}

	public String getProductName() {
		return "MuxService";
	}

	public String getProductVersion() {
		return getJavaStrProperty("muxservice.productversion");
	}

	public String[] getSharedWebList() {
		return new String[0];
	}

	public String getUninstallPropertyName() {
		return "uninstall.muxservice";
	}

	public String getUnixExecName() {
		return "MUXCtrl";
	}

	public String getUnixProcessName() {
		return "muxservice";
	}

	public String getWinExecName() {
		return "MUXCtrl.exe";
	}

	public String getWinServiceName() {
		return "WelrizoMultiplexer";
	}

	public boolean isSelected() {
		return getJavaBoolProperty("muxservice.select");
	}

	public boolean isSelectedForUninstall() {
		return getJavaBoolProperty("uninstall.muxservice");
	}

	/**
	 * turn on install flag
	 */
	public void selectForInstall() {
		setJavaProperty("muxservice.select", true);
	}

	/**
	 * turn on uninstall flag
	 */
	public void selectForUninstall() {
		setJavaProperty("uninstall.muxservice", true);
	}

	public void setActive(String s) {
		setJavaProperty("muxservice.active", s);
	}

	public void setBetaVersion(String s) {
		setJavaProperty("muxservice.betaversion", s);
	}

	public void setProductVersion(String s) {
		setJavaProperty("muxservice.productversion", s);
	}

	public int getPriority() {
		return 2;
	}

}
