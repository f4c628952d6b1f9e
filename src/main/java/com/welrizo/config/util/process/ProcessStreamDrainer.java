package com.welrizo.config.util.process;

import com.welrizo.config.util.io.LoggingUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.logging.Level;

/**
 * Reads a child process's output until it ends, beside the caller, so the child never blocks on a full
 * pipe and the caller need not wait for it.
 */
public class ProcessStreamDrainer {

	/**
	 * Copies the output of the process to out, or line by line to the config log when out is null, on a
	 * thread of its own; joining the thread returned waits until all of it is copied.
	 */
	public static Thread redirect(String cmd, Process p, OutputStream out) {
		Thread drainer = new Thread(() -> copy(cmd, p, out), "output of " + cmd);
		// A daemon thread, so a child still writing never keeps the JVM from exiting.
		drainer.setDaemon(true);
		drainer.start();
		return drainer;
	}

	private static void copy(String cmd, Process p, OutputStream out) {
		// The child's output stream is closed once it is read to its end or fails.
		try (InputStream in = p.getInputStream()) {
			if (out != null) {
				in.transferTo(out);
				// out is flushed but left open; it belongs to the caller.
				out.flush();
			} else {
				// Lines are decoded with the platform's default charset.
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				for (String line = reader.readLine(); line != null; line = reader.readLine()) {
					LoggingUtil.getConfigLogger().log(Level.FINE, cmd + ": " + line);
				}
			}
		} catch (IOException e) {
			// A read error stops the copying and is only logged. The thread then ends, so a join
			// still returns.
			LoggingUtil.getConfigLogger().log(Level.WARNING, "Cannot read the output of " + cmd, e);
		}
	}
}
