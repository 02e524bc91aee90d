/*
 * A range row to add; addBatch copies it field by field into a ShareRangeDto.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareRangeAddParam {

	private Long shareId, createrId;
	private Integer scopeType;
	private String scopeId;
}
