package com.we.core.db.util;

import org.springframework.beans.BeanUtils;

public class BeanTransferUtil {

	public static Object toObject(Object source, Class<?> clazz) {
		if (source == null) {
			return null;
		}
		Object target = BeanUtils.instantiateClass(clazz);
		BeanUtils.copyProperties(source, target);
		return target;
	}
}
