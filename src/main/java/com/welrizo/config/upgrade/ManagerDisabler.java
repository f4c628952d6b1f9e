package com.welrizo.config.upgrade;

import com.welrizo.config.components.Manager;
import com.welrizo.config.exception.ConfigException;
import com.welrizo.config.util.io.LoggingUtil;

import java.util.logging.Level;

/**
 * Takes the old management console out of the way during an upgrade: stops it and removes its
 * services, then keeps the installed-product data and the user's warnings in line with that.
 */
public class ManagerDisabler {

	private static final ManagerDisabler INSTANCE = new ManagerDisabler();

	/**
	 * Set only after remove stopped an installed console; product and validateRemoval act only
	 * then.
	 */
	private boolean removed;

	public static ManagerDisabler getInstance() {
		return INSTANCE;
	}

	/**
	 * Stops the installed console and removes its services.
	 */
	public void remove() throws ConfigException {
		Manager manager = Manager.getInstance();
		// When no console is on the box there is nothing to remove, and removed stays false.
		if (manager.isInstalledOnBox()) {
			manager.stopService();
			manager.uninstallService();
			// Stays false when stopService or uninstallService throws.
			removed = true;
		}
	}

	/**
	 * A removed console that this run does not install again is no longer an installed product.
	 */
	public void product() {
		// A console that this run selects again keeps its product entry.
		if (removed && !Manager.getInstance().isSelected()) {
			Manager.getInstance().updateProductProperties(true);
		}
	}

	/**
	 * Warns the user when a removed console that this run does not install again still runs.
	 */
	public void validateRemoval() {
		Manager manager = Manager.getInstance();
		try {
			if (removed && !manager.isSelected() && manager.isServiceRunning()) {
				LoggingUtil.logWarning(manager.getDisplayName() + " was removed but still runs.");
			}
		} catch (ConfigException e) {
			LoggingUtil.getGlobalLogger().log(Level.WARNING, "Cannot check " + manager.getDisplayName(), e);
		}
	}
}
