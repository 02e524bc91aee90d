/*
 * Visibility ranges of shares: batch add, delete, and lookup by one share id, by several, or by a
 * share's content key.
 */
package com.we.base.share.service;

import com.we.base.share.dto.ShareRangeDto;
import com.we.base.share.param.ShareListParam;
import com.we.base.share.param.ShareRangeAddParam;
import com.we.base.share.param.ShareRangeDeleteParam;

import java.util.List;

public interface IShareRangeBaseService {

	List<ShareRangeDto> addBatch(List<ShareRangeAddParam> list);

	void deleteByParam(ShareRangeDeleteParam deleteParam);

	List<ShareRangeDto> listByShareId(long shareId);

	List<ShareRangeDto> listByShareId(List<Long> shareIds);

	/**
	 * Returns an empty list when no share has the given content key.
	 */
	List<ShareRangeDto> list4ShareRange(ShareListParam listParam);
}
