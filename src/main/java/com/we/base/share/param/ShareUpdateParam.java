/*
 * Share fields plus the id that the update methods look up; an id with no record changes nothing.
 */
package com.we.base.share.param;

import lombok.Data;

@Data
public class ShareUpdateParam extends ShareAddParam {

	private Long id;
}
