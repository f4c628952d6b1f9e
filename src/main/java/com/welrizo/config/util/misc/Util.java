package com.welrizo.config.util.misc;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.ports.PortCache;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.ports.PortDTO;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * Miscellaneous installer helpers: pauses, tokens and the booking of ports in the PortCache.
 */
public class Util {

	private static final int MAX_PORT = 65535;

	public static void delay(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers see it; the pause may end early.
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns token number x (counting from 1) of the string, split at the delimiters, or at white
	 * space when delim is null; "" when there are fewer tokens.
	 */
	public static String getTokenX(String s, String delim, int x) {
		// Empty tokens are skipped: with "," the string "a,,b" has "b" as token 2. An x below 1
		// gives "".
		StringTokenizer tokens = delim == null ? new StringTokenizer(s) : new StringTokenizer(s, delim);
		for (int i = 1; tokens.hasMoreTokens(); i++) {
			String token = tokens.nextToken();
			if (i == x) {
				return token;
			}
		}
		return "";
	}

	/**
	 * Books the first port from the given one upward (wrapping round to min after 65535) that is
	 * neither booked in the PortCache nor in use on this machine, under the key, and returns it.
	 */
	public static String simplePortManager(String port, int min, String key) {
		String free = findFreePort(port, min);
		try {
			PortCache.getInstance().addPort(free, key);
		} catch (WelrizoInstallerException e) {
			// not reached: findFreePort skips the booked ports
			LoggingUtil.getConfigLogger().log(Level.WARNING, "Port " + free + " already booked", e);
		}
		return free;
	}

	/**
	 * Like simplePortManager, but a key keeps the port it was given first, so repeated calls for
	 * the same key return the same port.
	 */
	public static String simpleStaticPortManager(String port, Integer min, String key) {
		PortCache cache = PortCache.getInstance();
		String booked = cache.getValue(key);
		// A key already booked gets its port back without a check that the port is still free.
		if (StringUtil.isNotEmpty(booked)) {
			return booked;
		}
		PortDTO portDTO = new PortDTO(key, findFreePort(port, min));
		try {
			cache.addStaticPort(portDTO);
		} catch (WelrizoInstallerException e) {
			// not reached: findFreePort skips the booked ports
			LoggingUtil.getConfigLogger().log(Level.WARNING, "Port " + port + " already booked", e);
		}
		return portDTO.getPortNumber();
	}

	private static String findFreePort(String port, int min) {
		// A non-numeric port throws NumberFormatException.
		int candidate = Integer.parseInt(port);
		// 65535 - min + 1 tries. For example, start 8080 with min 1024 tries 8080 to 65535, then
		// 1024 to 8079.
		for (int tries = min; tries <= MAX_PORT; tries++) {
			String value = String.valueOf(candidate);
			// isFree only shows the port was free at the moment of the check.
			if (!PortCache.getInstance().containsPort(value) && isFree(candidate)) {
				return value;
			}
			candidate = candidate >= MAX_PORT ? min : candidate + 1;
		}
		LoggingUtil.getConfigLogger().warning("No free port from " + port);
		// When nothing is free, the given port is returned even though it may be taken, and the
		// callers still book it.
		return port;
	}

	private static boolean isFree(int port) {
		try (ServerSocket socket = new ServerSocket(port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
