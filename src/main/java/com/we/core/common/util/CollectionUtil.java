/*
 * Returns a new, empty, mutable ArrayList, so callers may add to it.
 */
package com.we.core.common.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtil {

	public static <T> List<T> list() {
		return new ArrayList<>();
	}
}
