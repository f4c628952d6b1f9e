package com.welrizo.config.util.misc;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * One log line per record: time, level, source and the message with its parameters, then the
 * stack trace of a logged throwable.
 */
public class WSFormatter extends Formatter {

	@Override
	public String format(LogRecord record) {
		StringBuilder sb = new StringBuilder();
		sb.append(new Date(record.getMillis())).append(' ').append(record.getLevel()).append(' ');
		if (record.getSourceClassName() != null) {
			sb.append('[').append(record.getSourceClassName()).append('.')
					.append(record.getSourceMethodName()).append("] ");
		}
		sb.append(formatMessage(record)).append(WsFormat.getInstance().getLineSeparator());
		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			sb.append(trace);
		}
		return sb.toString();
	}
}
