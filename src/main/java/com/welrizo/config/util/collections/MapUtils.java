/*
 * Answers whether a map holds entries, treating null as empty.
 */
package com.welrizo.config.util.collections;

import java.util.Map;

/**
 * Null-safe map helpers.
 */
public class MapUtils {

	public static boolean isNotEmpty(Map<?, ?> map) {
		return map != null && !map.isEmpty();
	}
}
