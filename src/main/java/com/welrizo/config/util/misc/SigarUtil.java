package com.welrizo.config.util.misc;

import com.welrizo.config.exception.ConfigException;

/**
 * Prepares the SIGAR system-information library: SIGAR looks for its native library in the folder
 * named by org.hyperic.sigar.path, which is pointed at the JVM's library path unless already set.
 */
public class SigarUtil
{
    public static final String SIGAR_PATH = "org.hyperic.sigar.path";

    public static void setUp() throws ConfigException
    {
        // An empty value counts as unset; a path already set is kept.
        if (StringUtil.isEmpty(System.getProperty(SIGAR_PATH))) {
            System.setProperty(SIGAR_PATH, System.getProperty("java.library.path"));
        }
    }
}
