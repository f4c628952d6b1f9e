package com.welrizo.config.exception;

/**
 * Wraps a configuration failure that the caller cannot handle.
 */
public class ConfigurationRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it passes through methods that declare no ConfigException.
	 */
	public ConfigurationRuntimeException(String message) {
		super(message);
	}

	public ConfigurationRuntimeException(Throwable cause) {
		super(cause);
	}

	public ConfigurationRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
