package com.welrizo.config.util.process;

/**
 * An argument of a command line: the text passed to the program, and the text the log shows.
 */
public interface Argument {

	String getRawString();

	/**
	 * Only this text goes to the log. An implementation may make it differ from the raw string.
	 */
	String getPrintable();
}
