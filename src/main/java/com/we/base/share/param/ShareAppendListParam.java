/*
 * A listing filter with term and inner fields; in list4quoteByAppend a null field matches any
 * value.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareAppendListParam extends ShareListParam {

	private Long termId;
	private Integer innerType;
	private String innerFormat;
}
