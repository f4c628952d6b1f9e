package com.welrizo.config.util.process;

import com.welrizo.config.util.io.LoggingUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Runs one external program, set up step by step: EzExec.init(), the setters, then execute().
 * The program's error output is merged into its standard output, which goes to out (or err when
 * out is not set, or else the log).
 */
public class EzExec {

	private String cmd;
	/**
	 * Empty by default, so a command without arguments needs no setArgs call.
	 */
	private List<String> args = new ArrayList<String>();
	private OutputStream out;
	private OutputStream err;
	private boolean noLog;
	/**
	 * By default execute waits for the program and returns its exit code.
	 */
	private boolean waitFor = true;
	private String workingDir;
	private Map<String, String> env;

	public static EzExec init() {
		return new EzExec();
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setArgs(List<String> args) {
		this.args = args;
	}

	public void setOut(OutputStream out) {
		this.out = out;
	}

	public void setErr(OutputStream err) {
		this.err = err;
	}

	public void setNoLog(boolean noLog) {
		this.noLog = noLog;
	}

	public void setWaitFor(boolean waitFor) {
		this.waitFor = waitFor;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	public void setEnv(Map<String, String> env) {
		this.env = env;
	}

	/**
	 * @return the program's exit code, or 0 when it is not waited for
	 */
	public int execute() throws Exception {
		List<String> command = new ArrayList<String>();
		command.add(cmd);
		command.addAll(args);
		// Merging error into standard output lets one drainer empty both, so neither pipe can fill
		// and stall the child.
		ProcessBuilder pb = new ProcessBuilder(command).redirectErrorStream(true);
		if (workingDir != null) {
			pb.directory(new File(workingDir));
		}
		if (env != null) {
			// Adds to or overrides the inherited environment; it does not replace it.
			pb.environment().putAll(env);
		}
		// With noLog only the program name is logged, so no argument can reach the log.
		LoggingUtil.getConfigLogger().log(Level.FINE, "Running: " + (noLog ? cmd + " *** hidden ***" : command));
		Process p = pb.start();
		// out takes priority. err is used only when out is null, and with both null the lines go
		// to the log.
		Thread drainer = ProcessStreamDrainer.redirect(cmd, p, out == null ? err : out);
		// The drainer keeps copying on its daemon thread, and 0 is returned whatever the program
		// later does.
		if (!waitFor) {
			return 0;
		}
		int code = p.waitFor();
		// Joining after waitFor makes sure all output has been copied before the exit code is
		// returned.
		drainer.join();
		return code;
	}
}
