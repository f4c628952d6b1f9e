/*
 * Holds one status-list row as plain strings filled through its setters. No field has a default,
 * so one never set stays null. Port number and PID are kept as text, so no parsing or range check
 * happens here.
 */
package com.welrizo.config.install.modules.bundle;

/**
 * A bundle of the OSGi server as a row of a status list.
 */
public class Bundle {

	private String buttonLabel;
	private String componentName;
	private String status;
	private String portNumber;
	private String pid;
	private String itemID;
	private String processName;

	public void setButtonLabel(String buttonLabel) {
		this.buttonLabel = buttonLabel;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}

	public void setPID(String pid) {
		this.pid = pid;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}
}
