package com.welrizo.config.util.misc;

/**
 * Reads the parts of a "KEY=value" connection-string token.
 */
public class ErrorParser {

	/**
	 * Returns the value of a "KEY=value" token: the text after the first "=", trimmed ("" when there
	 * is none).
	 */
	public static String parseString(String token) {
		int equals = token.indexOf('=');
		// For example, "PORT= 1433 " gives "1433", and "a=b=c" gives "b=c".
		return equals < 0 ? "" : token.substring(equals + 1).trim();
	}
}
