/*
 * One shared, stateless instance: getTargetDir reads main.installpath anew on each call and
 * getValue rebuilds the ini path from it each time, so a changed install root applies to the next
 * read.
 */
package com.welrizo.config.util.settings;

import com.welrizo.config.exception.WelrizoInstallerException;
import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.IniFileUtil;

import java.io.File;
import java.io.IOException;

/**
 * The installer's settings: the install root (main.installpath) and the values of the product's
 * bin/welrizo.ini below it.
 */
public class InstallerConf {

	private static final InstallerConf INSTANCE = new InstallerConf();

	public static InstallerConf getInstance() {
		return INSTANCE;
	}

	public String getTargetDir() {
		return GenericPropertyCollector.getString("main.installpath");
	}

	public String getValue(String section, String key) throws WelrizoInstallerException {
		String iniFile = getTargetDir() + File.separator + "bin" + File.separator + "welrizo.ini";
		try {
			return IniFileUtil.getInstance().getPropertyFromIniFile(iniFile, section, key);
		} catch (IOException e) {
			// Read failures reach callers as WelrizoInstallerException, keeping the IOException as
			// cause.
			throw new WelrizoInstallerException("Cannot read " + iniFile, e);
		}
	}
}
