package com.welrizo.config.ports;

import com.welrizo.config.exception.WelrizoInstallerException;

/**
 * Checks of port numbers given to the installer.
 */
public class PortUtil {

	public static final int MIN_PORT = 1;
	public static final int MAX_PORT = 65535;

	/**
	 * True for a whole number from 1 to 65535.
	 */
	public static boolean validatePortBasic(String port) {
		try {
			// Spaces around the number are allowed: " 8080 " passes, while "80a", "0" and "65536"
			// fail.
			int value = Integer.parseInt(port.trim());
			return value >= MIN_PORT && value <= MAX_PORT;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static void validatePortRange(String port) throws WelrizoInstallerException {
		if (!validatePortBasic(port)) {
			throw new WelrizoInstallerException("Port " + port + " is not a number from " + MIN_PORT + " to " + MAX_PORT);
		}
	}
}
