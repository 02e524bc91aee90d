/*
 * A deletion key: deleteByParam drops every range whose shareId equals this one.
 */
package com.we.base.share.param;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ShareRangeDeleteParam {

	private Long shareId;
}
