/*
 * Turns a 1-based scope number into a range level: 1 gives PROVINCE, 4 gives SCHOOL, and anything
 * else gives null.
 */
package com.we.base.common.enums;

public enum ShareRangeEnum {

	PROVINCE, CITY, AREA, SCHOOL;

	public static ShareRangeEnum getType(int value) {
		return value > 0 && value <= values().length ? values()[value - 1] : null;
	}
}
