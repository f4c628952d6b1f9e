package com.welrizo.config.install.modules.error;

import java.util.ArrayList;
import java.util.List;

/**
 * The error messages of the failed modules, shown to the user at the end.
 */
public class ErrorCollector {

	/**
	 * One collector for the whole run; messages pile up and are never removed.
	 */
	private static final ErrorCollector INSTANCE = new ErrorCollector();

	private final List<String> messages = new ArrayList<String>();

	public static ErrorCollector getInstance() {
		return INSTANCE;
	}

	public synchronized void addMessage(String message) {
		messages.add(message);
	}

	public synchronized boolean hasMessages() {
		return !messages.isEmpty();
	}

	/**
	 * @return the messages, one a line
	 */
	@Override
	public synchronized String toString() {
		// An empty string when there are no messages.
		return String.join(System.lineSeparator(), messages);
	}
}
