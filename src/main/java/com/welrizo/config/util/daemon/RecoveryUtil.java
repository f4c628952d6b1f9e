package com.welrizo.config.util.daemon;

import com.welrizo.config.exception.ServiceException;

import java.io.IOException;

/**
 * Sets a Windows service's recovery actions through the service control manager's command line
 * (sc.exe): the service is restarted a minute after its first failure.
 */
public class RecoveryUtil
{
    /**
     * Keeps the text of the last failure; a later success does not clear it.
     */
    private String lastError = "";

    public void changeRecoveryFirstFailure(String serviceName) throws Exception
    {
        try {
            // sc.exe takes each option name with its "=" as one argument and the value as the
            // next. reset= 86400 is one day in seconds; restart/60000 restarts after 60000 ms.
            Process sc = new ProcessBuilder("sc.exe", "failure", serviceName,
                "reset=", "86400", "actions=", "restart/60000").redirectErrorStream(true).start();
            // Output is read to the end before waitFor, and stderr is merged in, so the error text
            // reaches lastError.
            String output = new String(sc.getInputStream().readAllBytes()).trim();
            int code = sc.waitFor();
            if (code != 0) {
                lastError = output;
                throw new ServiceException("sc.exe failure " + serviceName + " exited with " + code);
            }
        }
        catch (IOException e) {
            lastError = e.getMessage();
            throw e;
        }
    }

    public String getLastError()
    {
        return lastError;
    }
}
