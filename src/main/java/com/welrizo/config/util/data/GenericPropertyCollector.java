package com.welrizo.config.util.data;

import com.welrizo.config.util.conf.Conf;
import com.welrizo.config.util.properties.PropertiesUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The installer's settings, kept in the JVM System properties: an unset key reads as "" (or false),
 * and setting a key to null removes it.
 */
public class GenericPropertyCollector {

	/** The silent installer's input file, as given on the command line. */
	public static final String INPUT_FILE = "INPUT.FILE";

	/** The install root's two names: each reads the other when it is unset. */
	private static final List<String> INSTALL_ROOT = Arrays.asList("main.installpath", Conf.WELRIZO_MAIN_INSTALL_PATH);

	public static String getString(String key) {
		String value = System.getProperty(key);
		// For example, if only WELRIZO_MAIN_INSTALL_PATH is set, getString("main.installpath")
		// returns it; 1 - root picks the other of the two names.
		int root = INSTALL_ROOT.indexOf(key);
		if (value == null && root >= 0) {
			value = System.getProperty(INSTALL_ROOT.get(1 - root));
		}
		// Callers cannot tell an unset key from one set to "".
		return value == null ? "" : value;
	}

	public static void setString(String key, String value) {
		if (value == null) {
			System.clearProperty(key);
		} else {
			System.setProperty(key, value);
		}
	}

	public static boolean getBoolean(String key) {
		// Only "true", in any case, reads as true; unset reads as false.
		return Boolean.parseBoolean(System.getProperty(key));
	}

	public static void setBoolean(String key, boolean value) {
		System.setProperty(key, String.valueOf(value));
	}

	public static Properties getProperties() {
		// This is the live System properties object, so changes through it change the settings.
		return System.getProperties();
	}

	/**
	 * Sets the key back to the value the user gave in the silent input file (an .xml input is read
	 * from its flattened .properties copy); a key the user did not give is left as it is.
	 */
	public static void loadStringFromUser(String key) {
		String input = getString(INPUT_FILE);
		// For example, input.xml becomes input.xml.properties. An unset INPUT.FILE gives "", which
		// is no file, so nothing changes.
		if (input.toLowerCase().endsWith(".xml")) {
			input = input + ".properties";
		}
		if (new File(input).isFile()) {
			String value = PropertiesUtils.loadPropertiesFromFile(input).getProperty(key);
			if (value != null) {
				setString(key, value);
			}
		}
	}
}
