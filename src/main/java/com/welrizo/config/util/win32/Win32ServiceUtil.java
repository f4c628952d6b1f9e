/*
 * Each query or command runs sc.exe with one verb and the service name, then reads either its exit
 * code or the STATE line of its merged output. Start and stop send the command, then poll the
 * state every half second for up to a minute; an exit code saying the service is already in that
 * state still counts as accepted.
 */
package com.welrizo.config.util.win32;

import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.system.OsProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Windows services, driven through the Service Control Manager's command line (sc.exe). Windows
 * only: elsewhere every query and command answers false.
 */
public class Win32ServiceUtil {

    /** sc.exe exit codes that mean the service already is in the state asked for. */
    private static final int ALREADY_RUNNING = 1056;
    private static final int NOT_ACTIVE = 1062;

    /** How long start and stop wait for the service to reach its state. */
    private static final long WAIT_MS = 60000;

    public static boolean serviceExists(String service) {
        return sc("query", service) == 0;
    }

    public static boolean serviceIsRunning(String service) {
        // This is a substring test on the STATE line, and a service that can't be queried yields
        // "", so serviceIsRunning and serviceIsNotRunning can both be false, as in any pending
        // state.
        return state(service).contains("RUNNING");
    }

    public static boolean serviceIsNotRunning(String service) {
        return state(service).contains("STOPPED");
    }

    public static boolean startService(String service) {
        int code = sc("start", service);
        // Any other exit code returns false at once without polling.
        return (code == 0 || code == ALREADY_RUNNING) && waitFor(service, "RUNNING");
    }

    public static boolean stopService(String service) {
        int code = sc("stop", service);
        return (code == 0 || code == NOT_ACTIVE) && waitFor(service, "STOPPED");
    }

    public static boolean deleteService(String service) {
        return sc("delete", service) == 0;
    }

    private static boolean waitFor(String service, String state) {
        long end = System.currentTimeMillis() + WAIT_MS;
        // The state is checked before the clock, so a service already there returns true without
        // sleeping; otherwise the loop gives up after roughly 60000 / 500 = 120 sleeps.
        while (!state(service).contains(state)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The STATE line of "sc query", or "" when the service can't be queried. */
    private static String state(String service) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (run(out, "query", service) != 0) {
            return "";
        }
        // \R splits on any line break, CRLF included, so no carriage return is left on the
        // returned line.
        for (String line : out.toString().split("\\R")) {
            if (line.trim().startsWith("STATE")) {
                return line;
            }
        }
        return "";
    }

    private static int sc(String command, String service) {
        return run(new ByteArrayOutputStream(), command, service);
    }

    private static int run(ByteArrayOutputStream out, String command, String service) {
        if (!OsProperties.isWindows()) {
            return -1;
        }
        try {
            Process p = new ProcessBuilder(Arrays.asList("sc.exe", command, service)).redirectErrorStream(true).start();
            // Draining the output before waitFor keeps sc.exe from stalling on a full pipe.
            p.getInputStream().transferTo(out);
            return p.waitFor();
        } catch (IOException e) {
            LoggingUtil.getGlobalLogger().log(Level.WARNING, "sc.exe " + command + " " + service + " failed", e);
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
