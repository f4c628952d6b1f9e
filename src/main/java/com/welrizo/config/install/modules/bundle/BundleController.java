package com.welrizo.config.install.modules.bundle;

import java.util.List;

/**
 * Controls the bundles of the OSGi server by their deployment package names. A failed call is
 * recorded in BundleStatus.
 */
public interface BundleController {

	/**
	 * Calls report failure through BundleStatus rather than exceptions, so callers check it after
	 * each call (see ErrorHandler).
	 */
	void startBundle(String name);

	void stopBundle(String name);

	void uninstallBundle(String name);

	void deployBundle(String name);

	void upgradeBundle(String name);

	void updateBundle(String name);

	String getBundleLocation(String name);

	int getBundleState(String name);

	List<Bundle> getBundles();

	void updateSettings(String[][] settings);
}
