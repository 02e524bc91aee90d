/*
 * Delegates to Spring's ObjectUtils, which counts null, empty text, arrays, collections and maps
 * as empty.
 */
package com.we.core.common.util;

import org.springframework.util.ObjectUtils;

public class Util {

	public static boolean isEmpty(Object obj) {
		return ObjectUtils.isEmpty(obj);
	}
}
