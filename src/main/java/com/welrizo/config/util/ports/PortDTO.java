package com.welrizo.config.util.ports;

/**
 * A port number and the key it is booked under.
 */
public class PortDTO {

	private String portID;
	private String portNumber;

	public PortDTO(String portID, String portNumber) {
		this.portID = portID;
		this.portNumber = portNumber;
	}

	public String getPortID() {
		return portID;
	}

	public String getPortNumber() {
		return portNumber;
	}

	/**
	 * Only the number can change. The key the port is booked under stays fixed.
	 */
	public void setPortNumber(String portNumber) {
		this.portNumber = portNumber;
	}
}
