/*
 * A stored share record: content key, creator, and four usage counters that start at zero.
 */
package com.we.base.share.dto;

import lombok.Data;

@Data
public class ShareDto {

	private Long id, contentId, createrId;
	private Integer contentType, subType;
	private int clickCount, quoteCount, downCount, collectCount;
}
