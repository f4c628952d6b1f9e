/*
 * A checked exception for configuration failures; it adds nothing to Exception but its type, so
 * callers can catch these apart.
 */
package com.welrizo.config.exception;

public class ConfigException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConfigException() {
		super();
	}

	public ConfigException(String message) {
		super(message);
	}

	public ConfigException(Throwable cause) {
		super(cause);
	}

	public ConfigException(String message, Throwable cause) {
		super(message, cause);
	}
}
