/*
 * Creates the target with its no-argument constructor and copies same-named properties onto it; a
 * null source gives null instead of an empty object.
 */
package com.we.core.db.util;

import org.springframework.beans.BeanUtils;

public class BeanTransferUtil {

	public static <T> T toObject(Object source, Class<T> clazz) {
		if (source == null) {
			return null;
		}
		T target = BeanUtils.instantiateClass(clazz);
		BeanUtils.copyProperties(source, target);
		return target;
	}
}
