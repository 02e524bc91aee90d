/*
 * A lookup by content key; findByParam never compares currentUserId.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareListParam {

	private Long contentId, currentUserId;
	private Integer contentType, subType;
}
