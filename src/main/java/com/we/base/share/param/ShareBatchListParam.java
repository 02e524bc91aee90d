/*
 * A batch lookup key: several content ids sharing one content type and subtype.
 */
package com.we.base.share.param;

import java.util.List;

import lombok.Data;

@Data
public class ShareBatchListParam {

	private List<Long> contentId;
	private Integer contentType, subType;
}
