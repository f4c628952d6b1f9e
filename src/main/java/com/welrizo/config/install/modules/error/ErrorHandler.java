package com.welrizo.config.install.modules.error;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.install.modules.bundle.BundleStatus;
import com.welrizo.config.util.io.LoggingUtil;

/**
 * Acts on the outcome of a module's call to the OSGi server.
 */
public class ErrorHandler {

	/**
	 * When the last call failed, collects its message and stops the installation.
	 * 
	 * @param deploymentPackage the package of the call
	 * @throws WelrizoInstallerException when the call failed
	 */
	public static void handleFailedComponent(String deploymentPackage) throws WelrizoInstallerException {
		BundleStatus status = BundleStatus.getInstance();
		// Reads the status of the most recent call from any module, so a failure left unreset
		// would also fail this package.
		if (!status.isSuccess()) {
			String message = "Module " + deploymentPackage + " failed: " + status.getErrorMessage();
			LoggingUtil.getConfigLogger().severe(message);
			ErrorCollector.getInstance().addMessage(message);
			// The message is recorded before the throw, so it survives even when the caller
			// catches the exception.
			throw new WelrizoInstallerException(message);
		}
	}
}
