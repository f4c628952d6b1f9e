package com.welrizo.config.util.settings;

/**
 * Compares dotted version strings number by number ("2.6.32-431.el6" reads as 2.6.32.431.6).
 */
public class GenericVersionCheck {

	/**
	 * True when the actual version is the minimum version or later.
	 */
	public static boolean compareVersions(String minimum, String actual) {
		// A leading non-digit yields an empty first part, which counts as 0.
		String[] min = minimum.split("\\D+");
		String[] act = actual.split("\\D+");
		for (int i = 0; i < Math.max(min.length, act.length); i++) {
			long m = i < min.length && min[i].length() > 0 ? Long.parseLong(min[i]) : 0;
			// Missing parts count as 0, so "2.6" and "2.6.0" are equal. A part beyond the long
			// range throws NumberFormatException.
			long a = i < act.length && act[i].length() > 0 ? Long.parseLong(act[i]) : 0;
			if (a != m) {
				return a > m;
			}
		}
		// Equal versions meet the minimum.
		return true;
	}
}
