/*
 * Business-level share operations: add a share with its ranges, chapters and extras; list quotable
 * shares with or without the extra filters; change counters by share id; look up by content key
 * singly or in batch; and delete. add returns Object, which the tests cast to long as the share
 * id.
 */
package com.we.biz.share.service;

import com.we.base.share.dto.ShareBizDto;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.dto.ShareRangeDto;
import com.we.base.share.param.ShareAppendListParam;
import com.we.base.share.param.ShareBatchListParam;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.core.db.page.Page;

import java.util.List;

public interface IShareBizService {

	Object add(ShareBizAddParam addParam);

	/**
	 * Overloads are chosen at compile time, so a ShareAppendListParam picks the next overload
	 * unless it is cast to ShareListParam, as the tests do.
	 */
	Page<ShareDto> list4quote(ShareListParam listParam, Page page);

	Page<ShareBizDto> list4quote(ShareAppendListParam listParam, Page page);

	void updateClickCount(long shareId);

	void updateQuoteCount(long shareId);

	void updateDownCount(long shareId);

	void updateCollectCount(long shareId);

	void decreaseCollectCount(long shareId);

	ShareDto findByParam(ShareListParam listParam);

	ShareBizDto findBizDetailByParam(ShareListParam listParam);

	List<ShareBizDto> queryBatch(ShareBatchListParam listParam);

	List<ShareRangeDto> list4ShareRange(ShareListParam listParam);

	int delete(ShareDeleteParam deleteParam);

	int deleteByShareId(long shareId);
}
