/*
 * One chapter code attached to a share, stored and filtered by shareId.
 */
package com.we.base.share.dto;

import lombok.Data;

@Data
public class ShareChapterDto {

	private Long shareId, createrId, appId;
	private String chapterCode;
}
