/*
 * One visibility scope of a share: scopeType picks a level from 1 to 4, and scopeId must equal the
 * viewer's value at that level.
 */
package com.we.base.share.dto;

import lombok.Data;

@Data
public class ShareRangeDto {

	private Long shareId, createrId;
	private Integer scopeType;
	private String scopeId;
}
