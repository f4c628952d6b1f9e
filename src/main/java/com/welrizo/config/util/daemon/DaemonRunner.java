package com.welrizo.config.util.daemon;

import com.welrizo.config.exception.ConfigException;

/**
 * A server run by the operating system as a daemon (a service on Windows). Each action returns the
 * exit code of the tool that performed it, <code>0</code> on success.
 */
public interface DaemonRunner {

	/**
	 * Callers must check the returned code, because a failed action may return nonzero instead of
	 * throwing.
	 */
	int install() throws ConfigException;

	int start() throws ConfigException;

	int stop() throws ConfigException;

	int uninstall() throws ConfigException;

	int configure() throws ConfigException;

	int restart() throws ConfigException;

	int upgrade() throws ConfigException;
}
