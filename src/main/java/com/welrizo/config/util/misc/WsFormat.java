package com.welrizo.config.util.misc;

/**
 * Text layout of the installer's output.
 */
public class WsFormat {

	private static final WsFormat INSTANCE = new WsFormat();

	public static WsFormat getInstance() {
		return INSTANCE;
	}

	public String getLineSeparator() {
		// Whatever separator the JVM reports for this platform, e.g. "\r\n" on Windows.
		return System.getProperty("line.separator");
	}
}
