package com.welrizo.config.exception;

/**
 * An installer failure; a ConfigException, so the configuration steps may pass it on.
 */
public class WelrizoInstallerException extends ConfigException {

	private static final long serialVersionUID = 1L;

	public WelrizoInstallerException() {
		super();
	}

	/**
	 * InstallerDataManager, ErrorHandler and PortUtil throw this with a message naming the path,
	 * module or port.
	 */
	public WelrizoInstallerException(String message) {
		super(message);
	}

	public WelrizoInstallerException(Throwable cause) {
		super(cause);
	}

	public WelrizoInstallerException(String message, Throwable cause) {
		super(message, cause);
	}
}
