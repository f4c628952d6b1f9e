package com.welrizo.config.info.update;

import com.welrizo.config.exception.ServiceException;
import com.welrizo.config.util.win32.RegistryFactory;

/**
 * Records the installation in the machine's global settings (the registry on Windows; other
 * systems keep none) at the start of every run.
 */
public class UpdateGlobalRegInfo {

	public static final int HKEY_LOCAL_MACHINE = 4;
	/**
	 * The backslashes are doubled for Java; the key path is SOFTWARE\Welrizo Inc\Welrizo.
	 */
	public static final String PRODUCT_KEY = "SOFTWARE\\Welrizo Inc\\Welrizo";
	public static final String INSTALL_PATH = "InstallPath";

	private final String targetPath;

	/**
	 * The path is stored as given; it is not checked for existence here.
	 */
	public UpdateGlobalRegInfo(String targetPath) {
		this.targetPath = targetPath;
	}

	public void install() throws ServiceException {
		RegistryFactory.getRegistry().setStringValue(HKEY_LOCAL_MACHINE, PRODUCT_KEY, INSTALL_PATH, false, targetPath);
	}
}
