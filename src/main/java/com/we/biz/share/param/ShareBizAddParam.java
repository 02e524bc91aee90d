/*
 * Input for adding a share through the business service: the content key plus the sharing user,
 * app, term, scope type numbers, chapter codes and inner fields.
 */
package com.we.biz.share.param;

import com.we.base.share.param.ShareAddParam;

import lombok.Data;

@Data
public class ShareBizAddParam extends ShareAddParam {

	private Long currentUserId, currentAppId, termId;
	private int[] scopeTypes;
	private String[] chapterCodes;
	private Integer innerType;
	private String innerFormat;
}
