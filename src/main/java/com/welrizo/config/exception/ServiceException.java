/*
 * A checked exception for service failures, as UpdateGlobalRegInfo.install declares; each
 * constructor hands its arguments straight to Exception.
 */
package com.welrizo.config.exception;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException() {
		super();
	}

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(Throwable cause) {
		super(cause);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
