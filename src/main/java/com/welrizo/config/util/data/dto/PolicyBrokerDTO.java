package com.welrizo.config.util.data.dto;

/**
 * Where the Policy Broker listens: its host and port, as the Policy Server holds them.
 */
public class PolicyBrokerDTO {

	private String ip;
	/**
	 * The port is kept as text; both fields are null until set.
	 */
	private String port;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}
}
