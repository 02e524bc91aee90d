/*
 * The content key of a share; findByParam compares shares through this type, so only these three
 * fields count.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareDeleteParam {

	private Long contentId;
	private Integer contentType, subType;
}
