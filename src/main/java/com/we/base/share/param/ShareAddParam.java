/*
 * The fields copied onto a new ShareDto by addOne, which assigns the id itself.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareAddParam {

	private Long contentId, createrId;
	private Integer contentType, subType;
}
