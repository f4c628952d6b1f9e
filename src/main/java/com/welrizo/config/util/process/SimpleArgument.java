package com.welrizo.config.util.process;

/**
 * An argument that the log may show as it is.
 */
public class SimpleArgument implements Argument {

	private final String raw;

	public SimpleArgument(String raw) {
		this.raw = raw;
	}

	public String getRawString() {
		return raw;
	}

	/**
	 * Same as the raw text, so use this class only for values the log may show.
	 */
	public String getPrintable() {
		return raw;
	}

	/**
	 * Lets a list of arguments print as its loggable text.
	 */
	@Override
	public String toString() {
		return getPrintable();
	}
}
