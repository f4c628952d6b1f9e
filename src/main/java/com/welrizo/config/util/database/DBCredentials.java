package com.welrizo.config.util.database;

/**
 * The log-server database login that {@link DBConfigUtil} checks: a SQL Server machine
 * (host or host\instance) with a SQL login, or trusted (Windows) authentication.
 */
public class DBCredentials {
	/**
	 * False by default, which means a SQL login.
	 */
	private boolean trusted;
	/**
	 * The fields start as "" rather than null, so unset fields reach the provider as empty
	 * strings.
	 */
	private String machineName = "";
	private String userName = "";
	private String password = "";
	private String dbName = "";

	public boolean isTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
