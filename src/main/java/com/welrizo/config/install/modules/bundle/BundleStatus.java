/*
 * One shared instance records the last call: a failure sets success to false with a message,
 * ErrorHandler reads both, and reset brings back success with no message.
 */
package com.welrizo.config.install.modules.bundle;

/**
 * The outcome of the last call to the OSGi server.
 */
public class BundleStatus {

	private static final BundleStatus INSTANCE = new BundleStatus();

	/**
	 * Starts true so that a status never set reads as a success.
	 */
	private boolean success = true;
	private String errorMessage;

	public static BundleStatus getInstance() {
		return INSTANCE;
	}

	public synchronized void reset() {
		success = true;
		errorMessage = null;
	}

	public synchronized void setSuccess(boolean success) {
		this.success = success;
	}

	public synchronized boolean isSuccess() {
		return success;
	}

	public synchronized void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public synchronized String getErrorMessage() {
		return errorMessage;
	}
}
