package com.welrizo.config.util.io;

import java.io.File;
import java.io.IOException;

/**
 * Reads and writes single values of Windows-style INI files.
 */
public class INI {

	/**
	 * The value, or null when the file has no such key.
	 */
	public static String getProperty(String fileName, String section, String key) throws IOException {
		// A missing file throws FileNotFoundException. Section and key names are not lower-cased.
		return new IniFile(fileName, false, false).getValue(section, key);
	}

	public static String getProperty(String fileName, String section, String key, String defaultValue) throws IOException {
		String value = getProperty(fileName, section, key);
		// The default replaces only a missing key; an empty value in the file comes back as "".
		return value == null ? defaultValue : value;
	}

	/**
	 * Sets the value in the file, creating the file or the section when it is missing.
	 */
	public static void putProperty(String fileName, String section, String key, String value) throws IOException {
		IniFile iniFile = new IniFile(fileName, true, false);
		// The whole file is rewritten from what was loaded plus this value.
		iniFile.ini.put(section, key, value);
		iniFile.ini.store(new File(fileName));
	}
}
