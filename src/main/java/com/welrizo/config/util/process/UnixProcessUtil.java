package com.welrizo.config.util.process;

import com.welrizo.config.util.io.LoggingUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.logging.Level;
import java.util.stream.Collectors;

/**
 * Finds and stops Unix processes by name, read from /proc. A process has a name when its command
 * name or the base name of its first argument equals it, case ignored (callers pass upper-cased
 * names such as "STATESERVER"); a process that has ended (a zombie, with no arguments left) has none.
 */
public class UnixProcessUtil {

    /**
     * @param name the process name
     * @return true if a process of that name is running
     */
    public static boolean processIsRunning(String name) {
        return !findProcesses(name).isEmpty();
    }

    /**
     * Kills every process of the given name, then waits up to waitMs for them to end; this is
     * repeated up to tries times while any is left.
     */
    public static void loopForcefulStop(String name, long waitMs, int tries) {
        // With tries of 0 or less nothing is killed.
        for (int i = 0; i < tries; i++) {
            List<ProcessHandle> processes = findProcesses(name);
            if (processes.isEmpty()) {
                return;
            }
            for (ProcessHandle process : processes) {
                LoggingUtil.getGlobalLogger().log(Level.INFO, "Killing " + name + " (pid " + process.pid() + ")");
                // On Unix this sends SIGKILL, which the process cannot catch.
                process.destroyForcibly();
                // Polls every 100 ms, so the wait is rounded up to the next 100. For example,
                // waitMs 250 sleeps at most three times, 300 ms. It stops early once the process
                // no longer has the name, as when it has ended.
                for (long waited = 0; hasName(process.pid(), name) && waited < waitMs; waited += 100) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // Interruption gives up the whole stop and leaves the interrupt flag set
                        // for the caller.
                        return;
                    }
                }
            }
        }
    }

    private static List<ProcessHandle> findProcesses(String name) {
        return ProcessHandle.allProcesses()
                .filter(p -> p.pid() != ProcessHandle.current().pid() && hasName(p.pid(), name))
                .collect(Collectors.toList());
    }

    private static boolean hasName(long pid, String name) {
        try {
            // comm holds at most 15 characters on Linux, so a longer name can match only through
            // argv0.
            String comm = Files.readString(Paths.get("/proc", String.valueOf(pid), "comm")).trim();
            // cmdline is NUL-separated. The text before the first NUL is the first argument, and
            // it is empty for a zombie.
            String argv0 = Files.readString(Paths.get("/proc", String.valueOf(pid), "cmdline")).split("\0", 2)[0];
            // Compares the base name after the last '/', e.g. "/opt/x/bin/StateServer" matches
            // "STATESERVER". An empty name never matches.
            return !name.isEmpty() && !argv0.isEmpty() && (comm.equalsIgnoreCase(name)
                    || argv0.substring(argv0.lastIndexOf('/') + 1).equalsIgnoreCase(name));
        } catch (IOException | RuntimeException e) {
            // A process that vanished, or whose /proc entry can't be read, counts as not having
            // the name.
            return false;
        }
    }
}
