/*
 * Adds the viewer's four location values, ordered as the ShareRangeEnum levels, for matching range
 * scopes.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareQuoteListParam extends ShareAppendListParam {

	private String provinceCode, cityCode, areaCode;
	private Long schoolId;
}
