/*
 * Describes the ICAP service component to the installer: fixed names for its alias, executables,
 * Windows service and product, plus getters and setters that keep its install state in Java
 * properties under "wsicap." keys and the "uninstall.wsicap" key. getInstance creates one shared
 * instance on first use. On Windows, starting the service goes through the Windows service
 * manager; on other systems it goes through the parent component's start logic. The select,
 * deselect and is-selected methods share their keys with getInstallPropertyName and
 * getUninstallPropertyName, so those strings must change together.
 */
package com.welrizo.config.components;

import com.welrizo.config.components.annotations.Configurable;
import com.welrizo.config.components.annotations.WelrizoDependecies;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.i18n.Messages;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.system.OsProperties;
import com.welrizo.config.util.win32.Win32ServiceUtil;

import java.util.logging.Level;

/**
 * ICAPService class that handles the component specific properties.
 * 
 */
@WelrizoDependecies
@Configurable
public class ICAPService extends EIMComponent {

	/**
	 * Starts null and is filled by the first getInstance call; every later call returns this same
	 * object.
	 */
	private static ICAPService wsicap;

	/**
	 * Gets the single instance of ICAPService.
	 * 
	 * @return single instance of ICAPService
	 */
	public static ICAPService getInstance() {
		if (wsicap == null) {
			wsicap = new ICAPService();
		}
		return wsicap;
	}
	
	/**
	 * On Windows the result is 0 when Win32ServiceUtil reports that the service named by
	 * getWinServiceName started, or -1 after a warning is logged, so a failed start there shows up
	 * in the return code rather than as an exception. On other systems the parent class decides
	 * both the result and any exception.
	 */
	@Override
	public int startService() throws ConfigException {
		int code = 0;
		if (OsProperties.isWindows()){
			boolean start =  Win32ServiceUtil.startService(getWinServiceName());
			if (!start) {
				LoggingUtil.getGlobalLogger().log(Level.WARNING, "Could not start " + getWinServiceName());
				code = -1;
			}
			return code;
		}
		else{
			return super.startService();
		}
	
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#deselectForInstall()
	 */
	@Override
	public void deselectForInstall() {
		// Clears the same key that isSelected reads and selectForInstall sets.
		setJavaProperty("wsicap.select", false);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#deselectForUninstall()
	 */
	@Override
	public void deselectForUninstall() {
		setJavaProperty("uninstall.wsicap", false);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welrizo.config.components.ComponentInfo#getActive()
	 */
	@Override
	public String getActive() {
		return getJavaStrProperty("wsicap.active");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getAliasName()
	 */
	@Override
	public String getAliasName() {
		return "icp";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getBetaVersion()
	 */
	@Override
	public String getBetaVersion() {
		return getJavaStrProperty("wsicap.betaversion");
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getDescription()
	 */
	@Override
	public String getDescription() {
		return Messages.getString("i18n.icapservice.description");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		return "ICAP Service";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getEnumValue()
	 */
	@Override
	public int getEnumValue() {
		return 1283;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getInstallMode()
	 */
	@Override
	public String getInstallMode() {
		return getJavaStrProperty("wsicap.installmode");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getInstallPropertyName()
	 */
	@Override
	public String getInstallPropertyName() {
		// Must equal the key written by selectForInstall and deselectForInstall and read by
		// isSelected.
		return "wsicap.select";
	}
	
	/**
	 * Returns a fresh empty array, never null, so callers can iterate without a check;
	 * getSharedWebList behaves the same way.
	 */
	@Override
	public String[] getOsWebList() {
		return new String[]{};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getProductName()
	 */
	@Override
	public String getProductName() {
		return "wsicap";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getProductVersion()
	 */
	@Override
	public String getProductVersion() {
		return getJavaStrProperty("wsicap.productversion");
	}

	@Override
	public String[] getSharedWebList() {
		return new String[]{};
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getUninstallPropertyName()
	 */
	@Override
	public String getUninstallPropertyName() {
		// Must equal the key used by selectForUninstall, deselectForUninstall and
		// isSelectedForUninstall.
		return "uninstall.wsicap";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getUnixExecName()
	 */
	@Override
	public String getUnixExecName() {
		return "wsicap";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getUnixProcessName()
	 */
	@Override
	public String getUnixProcessName() {
		return "wsicap";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.welrizo.config.components.ComponentInfo#getWinExecName()
	 */
	@Override
	public String getWinExecName() {
		// Only the Windows name carries the .exe suffix; the Unix executable and process names are
		// both plain "wsicap".
		return "wsicap.exe";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#getWinServiceName()
	 */
	@Override
	public String getWinServiceName() {
		// startService passes this exact string to Win32ServiceUtil and puts it in its warning, so
		// changing it changes which Windows service is started.
		return "Welrizo ICAP Service";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#isSelected()
	 */
	@Override
	public boolean isSelected() {
		return getJavaBoolProperty("wsicap.select");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#isSelectedForUninstall()
	 */
	@Override
	public boolean isSelectedForUninstall() {
		return getJavaBoolProperty("uninstall.wsicap");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#selectForInstall()
	 */
	@Override
	public void selectForInstall() {
		setJavaProperty("wsicap.select", true);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#selectForUninstall()
	 */
	@Override
	public void selectForUninstall() {
		setJavaProperty("uninstall.wsicap", true);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#setActive(java.lang.String)
	 */
	@Override
	public void setActive(String s) {
		// Stores the given string under wsicap.active, the key getActive reads back.
		setJavaProperty("wsicap.active", s);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#setBetaVersion(java.lang
	 * .String)
	 */
	@Override
	public void setBetaVersion(String s) {
		setJavaProperty("wsicap.betaversion", s);

	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.welrizo.config.components.ComponentInfo#setProductVersion(java
	 * .lang.String)
	 */
	@Override
	public void setProductVersion(String s) {
		setJavaProperty("wsicap.productversion", s);

	}

	/**
	 * Fixed value 2; LogServer in this package returns 5 for the same method.
	 */
	@Override
	public int getPriority() {
		return 2;
	}
}
