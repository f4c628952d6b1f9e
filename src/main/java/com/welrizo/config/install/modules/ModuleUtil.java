/*
 * Drives component install, upgrade, update and uninstall by sending deployment package names to
 * an mServer through a BundleController. The constructor reads the mServer port and IP from
 * system.properties under the target path and connects, so every other operation depends on that
 * setup. Each single-module call goes through mCall, which clears the shared BundleStatus before
 * dispatching on the mode; install, update and upgrade then pass the package to ErrorHandler. The
 * batch methods loop over these single calls.
 */
package com.welrizo.config.install.modules;

import com.welrizo.config.components.WelrizoComponent;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.install.InstallerDataManager;
import com.welrizo.config.install.modules.bundle.Bundle;
import com.welrizo.config.install.modules.bundle.BundleController;
import com.welrizo.config.install.modules.bundle.BundleStatus;
import com.welrizo.config.install.modules.bundle.WelrizoBundleController;
import com.welrizo.config.install.modules.error.ErrorHandler;
import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.data.ComponentSectionsEnum;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.network.NetworkUtil;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.io.File;
import java.io.FileReader;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.SortedMap;
import java.util.logging.Level;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang.StringUtils;

/**
 * This utility class provides a pluggable way to upgrade, install, uninstall
 * or update components. Modules communicate with mServer.
 */
public class ModuleUtil {

	/**
	 * Welrizo root; the mServer config path and the configuration order file path are both built
	 * under it.
	 */
	private String targetPath;
	private BundleController bundleController;

	/**
	 * Operations mCall can dispatch; ENABLE and DISABLE have no branch there and do nothing.
	 */
	private enum BundleMode {
		INSTALL, UPGRADE, UPDATE, UNINSTALL, ENABLE, DISABLE;
	}

	/**
	 * Constructor.
	 * @param targetPath	Welrizo root path.
	 * @throws ConfigException
	 */
	public ModuleUtil(String targetPath) throws ConfigException {
		setTargetPath(targetPath);
		// connect to mServer
		try {
			// The config is read from <target>/<OSGI_SERVER_HOME>/conf/system.properties; a
			// missing file or any other failure in this block is rethrown as ConfigException.
			String configDir = targetPath + File.separator + Conf.OSGI_SERVER_HOME + File.separator + "conf"; //$NON-NLS-1$
			String configFile = configDir + File.separator + "system.properties"; //$NON-NLS-1$
			Properties mServerSystemProps = new Properties();
			mServerSystemProps.load(new FileReader(configFile));
			String mServerPort = mServerSystemProps.getProperty("wbsn.osgi.http.port"); //$NON-NLS-1$

			String mServerUrl = "https://" + getMServerIP(mServerSystemProps) + ":" + mServerPort; //$NON-NLS-1$ //$NON-NLS-2$
			String address = buildAddress(mServerUrl);

			// The controller retries its connection for up to a minute before this constructor
			// returns.
			bundleController = new WelrizoBundleController(address, mServerSystemProps);
			String msg = "Connecting to:: " + address; //$NON-NLS-1$
			LoggingUtil.getConfigLogger().fine(msg);

		} catch (Exception e) {
			throw new ConfigException(e);
		}
	}

	private String getMServerIP(Properties mServerSystemProps) {
		String mServerIP = ""; //$NON-NLS-1$
		try {
			// The configured IP is used only when present and accepted by
			// NetworkUtil.validateIPAddress; an empty, invalid or unreadable value falls through
			// to the local address below.
			mServerIP = mServerSystemProps.getProperty("wbsn.osgi.http.ip"); //$NON-NLS-1$
			if (StringUtils.isNotEmpty(mServerIP) && NetworkUtil.validateIPAddress(mServerIP)) {
				LoggingUtil.getConfigLogger().fine("mServer client communication on:" + mServerIP); //$NON-NLS-1$
				return mServerIP;
			}
		} catch (Exception e) {
			LoggingUtil.getConfigLogger().log(Level.WARNING, "Error getting mServer ip for client communication", e); //$NON-NLS-1$
		}

		// fall back to the local address from NetworkUtil
		mServerIP = NetworkUtil.getIPAddress();
		LoggingUtil.getConfigLogger().fine("Defaulting to NetworkUtil for mServer client communciation on:" + mServerIP); //$NON-NLS-1$

		return mServerIP;
	}

	/**
	 * Loads the configuration order of components.
	 * 
	 * @return sorted map of components
	 */
	public SortedMap<Integer, String> getComponentsMap() {
		// The file is <target>/conf/in/configuration-order.properties; the map's Integer keys keep
		// components in ascending key order.
		String propsFile = getTargetPath() + File.separator + "conf" + File.separator + "in" + File.separator + "configuration-order.properties"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		SortedMap<Integer, String> sortedMap = PropertiesUtils.loadSortedMapFromFile(propsFile);
		return sortedMap;
	}

	/**
	 * Get list of uninstall components
	 * 
	 * @return
	 */
	public List<WelrizoComponent> getUninstallComponents() {
		InstallerDataManager idm = null;
		List<WelrizoComponent> components = null;
		try {
			// If the data manager throws WelrizoInstallerException, the exception is dropped and
			// null is returned instead of a list.
			idm = new InstallerDataManager(getTargetPath());
			components = idm.getUninstallComponents();
			// Reverses the list in place, so components come back in the opposite order from the
			// data manager.
			Collections.reverse(components);
		} catch (WelrizoInstallerException e) {
		}
		return components;
	}

	/**
	 * Installs core modules
	 * 
	 * @throws WelrizoInstallerException
	 */
	public void installCoreModules() throws WelrizoInstallerException {
		// bundle configuration client
		installModule("wbsn.main"); //$NON-NLS-1$
		// wbsn.main must succeed, since its exception propagates, while any exception from
		// wbsn.cluster, including one from the failure handler, is only logged as a warning.
		try {
			installModule("wbsn.cluster"); //$NON-NLS-1$
		} catch (Exception e) {
			LoggingUtil.getConfigLogger().log(Level.WARNING, "Catch cluster deployment, no need to fail installation.", e); //$NON-NLS-1$
		}
	}

	/**
	 * Install multiple modules.
	 * 
	 * @param modules
	 * @throws WelrizoInstallerException
	 */
	public void installMultipleModules(String[] modules) throws WelrizoInstallerException {
		// A null array is a no-op; modules run in array order and the first exception stops the
		// loop, leaving later modules unprocessed.
		if (modules != null) {
			for (String string : modules) {
				this.installModule(string);
			}
		}
	}

	/**
	 * Upgrade multiple modules.
	 * 
	 * @param modules
	 * @throws WelrizoInstallerException
	 */
	public void upgradeMultipleModules(String[] modules) throws WelrizoInstallerException {
		// Same rules as installMultipleModules: null is ignored and the first exception ends the
		// loop.
		if (modules != null) {
			for (String string : modules) {
				this.upgradeModule(string);
			}
		}
	}

	/**
	 * Uninstall multiple modules.
	 * 
	 * @param modules
	 * @throws WelrizoInstallerException
	 */
	public void uninstallMultipleModules(String[] modules) throws WelrizoInstallerException {
		if (modules != null) {
			for (String string : modules) {
				this.uninstallModule(string);
			}
		}
	}

	/**
	 * Build WSDL address for mServer.
	 * 
	 * @param serverUrl
	 * @return
	 */
	public String buildAddress(String serverUrl) {
		String address = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/"; //$NON-NLS-1$ //$NON-NLS-2$
		String finalAddress = address + "fw?wsdl"; //$NON-NLS-1$
		return finalAddress;
	}

	/**
	 * Install single module.
	 * 
	 * @param deploymentPackage
	 * @throws WelrizoInstallerException
	 */
	public void installModule(String deploymentPackage) throws WelrizoInstallerException {
		// mCall must run first: it resets BundleStatus, and the controller records any failure
		// there before ErrorHandler is called with the package.
		this.mCall(deploymentPackage, BundleMode.INSTALL);
		// error handler
		ErrorHandler.handleFailedComponent(deploymentPackage);
	}

	/**
	 * Update single module.
	 * 
	 * @param deploymentPackage
	 * @throws WelrizoInstallerException
	 */
	public void updateModule(String deploymentPackage) throws WelrizoInstallerException {
		this.mCall(deploymentPackage, BundleMode.UPDATE);
		ErrorHandler.handleFailedComponent(deploymentPackage);
	}

	/**
	 * Uninstall single module.
	 * 
	 * @param module
	 * @throws WelrizoInstallerException
	 */
	public void uninstallModule(String module) throws WelrizoInstallerException {
		// Unlike install, update and upgrade, no ErrorHandler call follows, so a failure is only
		// recorded in BundleStatus by the controller.
		this.mCall(module, BundleMode.UNINSTALL);
	}

	/**
	 * Upgrade single module.
	 * 
	 * @param deploymentPackage
	 * @throws WelrizoInstallerException
	 */
	public void upgradeModule(String deploymentPackage) throws WelrizoInstallerException {
		this.mCall(deploymentPackage, BundleMode.UPGRADE);
		ErrorHandler.handleFailedComponent(deploymentPackage);
	}

	private void mCall(String deploymentPackage, BundleMode mode) {
		// reset bundle status
		BundleStatus.getInstance().reset();
		LoggingUtil.getConfigLogger().fine(mode.toString() + " package:" + deploymentPackage); //$NON-NLS-1$

		// Controller failures are caught and recorded rather than thrown, so this method returns
		// normally even when mServer rejects the package.
		switch (mode) {
		case INSTALL:
			bundleController.deployBundle(deploymentPackage);
			break;
		case UPGRADE:
			bundleController.upgradeBundle(deploymentPackage);
			break;
		case UPDATE:
			bundleController.updateBundle(deploymentPackage);
			break;
		case UNINSTALL:
			bundleController.uninstallBundle(deploymentPackage);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns 0 if the controller hits an error reading the state.
	 */
	public int getBundleState(String deploymentPackage) {
		return bundleController.getBundleState(deploymentPackage);
	}

	private String getComponentNameFromDeploymentPackage(String deploymentPackage) {
		String componentName = FilenameUtils.getBaseName(deploymentPackage);
		return componentName;
	}

	public List<Bundle> getBundles() {
		List<Bundle> bundles = bundleController.getBundles();
		return bundles;
	}

	public void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public String getTargetPath() {
		return targetPath;
	}

	/**
	 * If the component's class simple name, upper-cased, equals a ComponentSectionsEnum constant
	 * name, the lower-cased class name is returned; otherwise the lower-cased product name is
	 * returned.
	 */
	public String getCoreName(WelrizoComponent welrizoComponent) {
		String componentName = welrizoComponent.getClass().getSimpleName();
		for (ComponentSectionsEnum section : ComponentSectionsEnum.values()) {
			if (componentName.toUpperCase().equals(section.toString())) {
				return componentName.toLowerCase();
			}
		}
		return welrizoComponent.getProductName().toLowerCase();
	}

	/**
	 * @param settings
	 */
	public void updateSettings(String[][] settings) {
		// Passes the settings array through; failures are recorded in BundleStatus, not thrown,
		// and no connection check precedes it.
		bundleController.updateSettings(settings);
	}
}
