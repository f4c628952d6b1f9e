package com.welrizo.config.util.properties;

import com.welrizo.config.util.data.GenericPropertyCollector;
import com.welrizo.config.util.io.LoggingUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Installer settings (the System properties, through GenericPropertyCollector) and .properties
 * files. A secret value (a password) is never written to the log.
 */
public class PropertiesUtils {

	private static Logger logger = LoggingUtil.getConfigLogger();

	public static String getProperty(String key) {
		return getProperty(key, false);
	}

	public static String getProperty(String key, boolean secret) {
		String value = GenericPropertyCollector.getString(key);
		// secret only masks the logged value; the real value is still returned.
		logger.log(Level.FINE, "get " + key + "=" + (secret ? "*****" : value));
		return value;
	}

	/**
	 * A property of the JVM itself (os.name, os.version ...), "" when it is unset.
	 */
	public static String getJavaProperty(String key) {
		return System.getProperty(key, "");
	}

	public static void setProperty(String key, String value) {
		setProperty(key, value, false);
	}

	public static void setProperty(String key, String value, boolean secret) {
		// Logged before the value is stored, masked when secret.
		logger.log(Level.FINE, "set " + key + "=" + (secret ? "*****" : value));
		GenericPropertyCollector.setString(key, value);
	}

	public static void setBooleanProperty(String key, boolean value, boolean secret) {
		setProperty(key, String.valueOf(value), secret);
	}

	public static void setPropertiesToSystem(Properties properties) {
		// stringPropertyNames also covers the defaults of properties and skips keys or values that
		// are not Strings.
		for (String key : properties.stringPropertyNames()) {
			setProperty(key, properties.getProperty(key));
		}
	}

	/**
	 * The properties of the file; none when it cannot be read.
	 */
	public static Properties loadPropertiesFromFile(String fileName) {
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(fileName)) {
			properties.load(in);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Cannot read " + fileName, e);
		}
		return properties;
	}

	/**
	 * The entries of a file whose keys are numbers, in the order of those numbers.
	 */
	public static SortedMap<Integer, String> loadSortedMapFromFile(String fileName) {
		SortedMap<Integer, String> map = new TreeMap<Integer, String>();
		Properties properties = loadPropertiesFromFile(fileName);
		for (String key : properties.stringPropertyNames()) {
			// Every key must be a whole number, else NumberFormatException escapes. Keys 10, 2 and
			// 1 come out as 1, 2, 10, not in file order.
			map.put(Integer.valueOf(key.trim()), properties.getProperty(key));
		}
		return map;
	}

	public static void savePropertiesToFile(Properties properties, String fileName) {
		try (OutputStream out = new FileOutputStream(fileName)) {
			// store still writes a timestamp comment, and entries come out in no fixed order.
			properties.store(out, null);
		} catch (IOException e) {
			logger.log(Level.WARNING, "Cannot write " + fileName, e);
		}
	}

	/**
	 * Writes the properties into the file, keeping the file's other entries.
	 */
	public static void mergePropertiesFromFile(Properties properties, String fileName) {
		// A missing file starts empty, so it is created.
		Properties merged = loadPropertiesFromFile(fileName);
		// Given values win. The file is rewritten whole, so its comments and entry order are lost.
		merged.putAll(properties);
		savePropertiesToFile(merged, fileName);
	}

	public static void savePropertyToFile(String fileName, String key, String value) {
		Properties properties = new Properties();
		// Neither key nor value may be null; Properties rejects null.
		properties.setProperty(key, value);
		mergePropertiesFromFile(properties, fileName);
	}

	/**
	 * The properties as {key, value} pairs.
	 */
	public static String[][] propertiesToStringArray(Properties properties) {
		Set<String> keys = properties.stringPropertyNames();
		// Pairs follow the set's iteration order, not the order of the file.
		String[][] pairs = new String[keys.size()][];
		int i = 0;
		for (String key : keys) {
			pairs[i++] = new String[] { key, properties.getProperty(key) };
		}
		return pairs;
	}
}
