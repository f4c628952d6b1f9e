package com.jniwrapper.win32.process;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the JNIWrapper WinPack process API (a commercial Windows library): the process list,
 * and termination, come from java.lang.ProcessHandle. Only the members that the product calls.
 */
public class Process
{
    private final ProcessHandle handle;
    private final ProcessSecurityOptions options;

    private Process(ProcessHandle handle, ProcessSecurityOptions options)
    {
        this.handle = handle;
        this.options = options;
    }

    public static List<Process> getProcesses()
    {
        return ProcessHandle.allProcesses().map(h -> new Process(h, null)).collect(Collectors.toList());
    }

    /** The name of the process's executable file, without its folder. */
    public String getProcessFileName()
    {
        return handle.info().command().map(command -> new File(command).getName()).orElse("");
    }

    public String getCommandLine()
    {
        return handle.info().commandLine().orElse("");
    }

    public long getProcessID()
    {
        return handle.pid();
    }

    public static Process openProcess(ProcessSecurityOptions options, boolean inheritHandle, long processID)
    {
        return new Process(ProcessHandle.of(processID).orElseThrow(
            () -> new IllegalArgumentException("No process with id " + processID)), options);
    }

    /** Ends the process; the handle must have been opened with the terminate right. */
    public void terminate(long exitCode)
    {
        if (options == null || !options.isTerminate()) {
            throw new IllegalStateException("Process " + handle.pid() + " was not opened for termination");
        }
        handle.destroyForcibly();
    }
}
