package com.welrizo.config.util.win32;

import com.welrizo.config.util.system.OsProperties;

/**
 * Hands out the registry for this system: the Windows registry on Windows, elsewhere the pure-Java
 * XRegistry, which holds nothing.
 */
public class RegistryFactory
{
    public static Registry getRegistry()
    {
        if (OsProperties.isWindows()) {
            return WRegistry.getInstance();
        }
        // A new XRegistry on each call, while Windows callers share one WRegistry.
        return new XRegistry();
    }
}
