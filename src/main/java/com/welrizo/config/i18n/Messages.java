package com.welrizo.config.i18n;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The installer's translatable texts (com/welrizo/config/i18n/messages.properties); a missing key
 * reads as !key!.
 */
public class Messages {

	private static final String BUNDLE_NAME = "com.welrizo.config.i18n.messages";

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows up in the text instead of failing the run, e.g. key a.b reads as
			// !a.b!.
			return '!' + key + '!';
		}
	}

	/**
	 * The text with {0}, {1} ... replaced by the arguments.
	 */
	public static String getString(String key, Object... args) {
		// MessageFormat rules apply: a single quote starts quoted text, so a literal quote is
		// written twice. A missing key is formatted as !key!.
		return MessageFormat.format(getString(key), args);
	}
}
