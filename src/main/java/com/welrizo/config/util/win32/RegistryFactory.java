package com.welrizo.config.util.win32;

import com.welrizo.config.util.system.OsProperties;

/**
 * Hands out the registry of this system: the pure-Java XRegistry off Windows. The Windows registry
 * (WRegistry) joins with the Windows and native facilities; until then a Windows caller gets an
 * UnsupportedOperationException.
 */
public class RegistryFactory {

	public static Registry getRegistry() {
		if (OsProperties.isWindows()) {
			throw new UnsupportedOperationException("The Windows registry is not available");
		}
		return new XRegistry();
	}
}
