package com.welrizo.config.util.win32;

import com.jniwrapper.win32.process.Process;
import com.jniwrapper.win32.process.ProcessSecurityOptions;
import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.io.LoggingUtil;
import com.welrizo.config.util.misc.JNIWrapperUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Class to handle Windows process operations using the JNI API
 * available for the Windows OS.
 */
public class Win32ProcessUtil
{

    /**
     * Check if a process is running.
     *
     * @param processName name of the process as displayed in the task manager.
     *          If you are looking to verify if a service is running,
     *          do not put in the long description, use the internal name.
     * @param keyword text that the process's command line must hold ("" for any).
     * @return true if a process with this name is found, otherwise false.
     */
    public static boolean isProcessRunning(String processName, String keyword)
    {

        // The setup result is ignored, so the process listing is attempted even if the native
        // setup failed.
        loadJniLibs();
        List<Process> processes = Process.getProcesses();
        Iterator<Process> iter = processes.iterator();
        while (iter.hasNext()) {
            Process proc = iter.next();
            // Matching is on the executable file name, case-insensitive, and on the keyword in the
            // command line.
            if (processName.equalsIgnoreCase(proc.getProcessFileName())
                && (keyword == null || proc.getCommandLine().contains(keyword))) {
                return true;
            }


        }
        return false;

    }

    /**
     * Get the ID of the process.
     *
     * @param processName name of the process as displayed in the task manager.
     *          If you are looking to verify if a service is running,
     *          do not put in the long description, use the internal name.
     * @return the id of the process. -1 is returned when unable to get the ID.
     */
    public static long getProcessId(String processName)
    {

        long pid = -1;
        int code = loadJniLibs();
        // If code is not 0, something is wrong with JNI, it might not be available.
        if (code == 0) {
            List<Process> processes = Process.getProcesses();
            Iterator<Process> iter = processes.iterator();
            while (iter.hasNext()) {
                Process proc = iter.next();
                // The loop does not stop at the first match, so when several processes share the
                // name, the ID of the last one listed is returned.
                if (processName.equalsIgnoreCase(proc.getProcessFileName())) {
                    pid = proc.getProcessID();
                }
            }
        }

        return pid;

    }

    /**
     * Terminate process with the given name.
     *
     * @param processName name of the process as displayed in the task manager.
     *          If you are looking to verify if a service is running,
     *          do not put in the long description, use the internal name.
     */
    public static void terminateProcess(String processName)
    {

        long pid = getProcessId(processName);
        // Both a failed native setup and a missing process give -1, and nothing is terminated.
        if (pid > 0) {
            terminateProcess(pid);
        }

    }

    /**
     * Terminate the given process.
     *
     * @param pid pid of process to terminate.
     */
    public static void terminateProcess(long pid)
    {

        int code = loadJniLibs();
        if (code == 0) {
            ProcessSecurityOptions options = new ProcessSecurityOptions();
            options.setTerminate(true);
            long processID = pid;
            // The process handle is opened with only the terminate right requested, and it is not
            // inherited by child processes.
            Process process
                    = Process.openProcess(options, false, processID);
            long exitCode = 0;
            // The terminated process receives exit code 0.
            process.terminate(exitCode);
        }

    }

    /**
     * Load the JNI libs.
     * @return 0 on successful load, -1 if there was a problem with JNIWrapper.
     */
    private static int loadJniLibs()
    {

        // Setup may run on every call; a setup failure is reduced to -1 and a warning log.
        int code = 0;
        try
        {
            JNIWrapperUtil.setUp();
        }
        catch (WelrizoInstallerException e)
        {
            code = -1;
            LoggingUtil.getGlobalLogger().warning("Could not setup JNIWrapper.");
        }
        return code;

    }

    /**
     * Startup.
     * @param args ignored
     */
    public static void main(String[] args)
    {
    }
}
