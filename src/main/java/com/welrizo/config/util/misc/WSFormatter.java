package com.welrizo.config.util.misc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One log line per record: time, level, source and the message with its parameters (put in its
 * {0} places, or listed after it when it has none), then the stack trace of a logged throwable.
 */
public class WSFormatter extends Formatter {

	/**
	 * The date comes from Date.toString, in the JVM's default time zone.
	 */
	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(new Date(record.getMillis())).append(' ').append(record.getLevel()).append(' ');
		if (record.getSourceClassName() != null) {
			sb.append('[').append(record.getSourceClassName()).append('.')
					.append(record.getSourceMethodName()).append("] ");
		}
		String message = formatMessage(record);
		// formatMessage returns the message unchanged when it has no {0}-style places or cannot be
		// formatted. Only then are the parameters listed after it, e.g. "Copied" with parameter 3
		// gives "Copied [3]".
		if (record.getParameters() != null && message.equals(record.getMessage())) {
			message += " " + Arrays.toString(record.getParameters());
		}
		// Ending the message line here makes a following stack trace start on its own line.
		sb.append(message).append(WsFormat.getInstance().getLineSeparator());
		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			sb.append(trace);
		}
		return sb.toString();
	}
}
