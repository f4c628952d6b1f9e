package com.welrizo.config.util.misc;

import java.io.File;

import org.apache.commons.lang.StringUtils;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		return StringUtils.isBlank(s);
	}

	public static String removeSpaces(String s) {
		// Removes all white space, not only spaces; null gives null.
		return StringUtils.deleteWhitespace(s);
	}

	public static boolean contains(String s, String searched) {
		return StringUtils.contains(s, searched);
	}

	/**
	 * Quotes a command-line argument that holds a space or a comma, so that Windows passes it as one
	 * argument. Elsewhere the argument is passed as it is, since no shell splits it.
	 */
	public static String commandToQuotes(String arg) {
		// A '\\' separator stands for Windows. An argument that already starts with a quote is
		// left alone. For example, C:\Program Files becomes "C:\Program Files" in quotes.
		if (File.separatorChar != '\\' || arg.startsWith("\"") || StringUtils.containsNone(arg, " ,")) {
			return arg;
		}
		return "\"" + arg + "\"";
	}
}
