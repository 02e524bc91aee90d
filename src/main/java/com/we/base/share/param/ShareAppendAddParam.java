/*
 * Extra term and inner fields kept for a share, at most one set per shareId; a later add replaces
 * the earlier one.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareAppendAddParam {

	private Long shareId, termId;
	private Integer innerType;
	private String innerFormat;
}
