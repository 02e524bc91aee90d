/*
 * A chapter row to add; the all-args constructor takes shareId, chapterCode, createrId and appId
 * in field order.
 */
package com.we.base.share.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ShareChapterAddParam {

	private Long shareId;
	private String chapterCode;
	private Long createrId, appId;
}
