package com.welrizo.config.util.collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Null-safe collection helpers.
 */
public class CollectionsUtil {

	public static boolean isEmpty(Collection<?> collection) {
		// Null counts as empty.
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}

	/**
	 * Removes repeated elements from the list in place, keeping the first of each.
	 */
	public static <T> void removeDuplicates(List<T> list) {
		// Duplicates are found with equals and hashCode, e.g. [b, a, b] becomes [b, a].
		LinkedHashSet<T> unique = new LinkedHashSet<T>(list);
		list.clear();
		list.addAll(unique);
	}
}
