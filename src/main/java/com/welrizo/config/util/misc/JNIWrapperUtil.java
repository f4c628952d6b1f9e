package com.welrizo.config.util.misc;

import com.welrizo.config.exception.WelrizoInstallerException;

/**
 * Prepares the JNIWrapper library (com.jniwrapper.*) that WRegistry and Win32ProcessUtil call:
 * loads its registry and process classes once, and reports a missing library.
 */
public class JNIWrapperUtil
{
    /**
     * Set only after both classes load, so a failed attempt is tried again on the next call.
     */
    private static boolean loaded = false;

    /**
     * Synchronized so the flag is read and set by one thread at a time.
     */
    public static synchronized void setUp() throws WelrizoInstallerException
    {
        if (!loaded) {
            try {
                Class.forName("com.jniwrapper.win32.registry.RegistryKey");
                Class.forName("com.jniwrapper.win32.process.Process");
            }
            catch (ClassNotFoundException e) {
                throw new WelrizoInstallerException("JNIWrapper library not found", e);
            }
            loaded = true;
        }
    }
}
