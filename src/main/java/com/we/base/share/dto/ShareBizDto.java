/*
 * A share record widened with its appended term and inner fields and with its range and chapter
 * lists, for the quote-by-append listings.
 */
package com.we.base.share.dto;

import java.util.List;

import lombok.Data;

@Data
public class ShareBizDto extends ShareDto {

	private Long termId;
	private Integer innerType;
	private String innerFormat;
	private List<ShareRangeDto> shareRangeDtoList;
	private List<ShareChapterDto> shareChapterDtoList;
}
