/*
 * Stores and removes the extra per-share fields, keyed by share id.
 */
package com.we.base.share.service;

import com.we.base.share.param.ShareAppendAddParam;

public interface IShareAppendBaseService {

	void addOne(ShareAppendAddParam addParam);

	void deleteByShareId(long shareId);
}
