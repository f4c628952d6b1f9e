package com.telbelor.osgi.ws.client;

/**
 * The client of an mServer could not be set up.
 */
public class ClientConfigurationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Keeps the failure that stopped the setup as the cause, with no message of its own.
	 */
	public ClientConfigurationException(Throwable cause) {
		super(cause);
	}
}
