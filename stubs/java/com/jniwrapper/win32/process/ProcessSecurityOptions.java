package com.jniwrapper.win32.process;

/**
 * Stand-in for the JNIWrapper WinPack access rights asked for when a process is opened (see Process).
 */
public class ProcessSecurityOptions
{
    private boolean terminate;

    public void setTerminate(boolean terminate)
    {
        this.terminate = terminate;
    }

    public boolean isTerminate()
    {
        return terminate;
    }
}
