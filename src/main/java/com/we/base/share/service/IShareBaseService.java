/*
 * Store operations for share records: create, update, get and delete by id, find by content key,
 * paged quotable listings, and counter updates. In ShareBaseService each counter method adds or
 * takes one while holding a lock and ignores an id that has no record.
 */
package com.we.base.share.service;

import com.we.base.share.dto.ShareBizDto;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.param.ShareAddParam;
import com.we.base.share.param.ShareListParam;
import com.we.base.share.param.ShareQuoteListParam;
import com.we.base.share.param.ShareUpdateParam;
import com.we.core.db.page.Page;

public interface IShareBaseService {

	ShareDto addOne(ShareAddParam addParam);

	void updateOne(ShareUpdateParam updateParam);

	ShareDto get(long id);

	/**
	 * Returns the number of records removed, 1 or 0 in ShareBaseService.
	 */
	int delete(long id);

	ShareDto findByParam(ShareListParam listParam);

	Page<ShareDto> list4quote(ShareQuoteListParam listParam, Page page);

	Page<ShareBizDto> list4quoteByAppend(ShareQuoteListParam listParam, Page page);

	void updateClickCount(ShareUpdateParam updateParam);

	void updateQuoteCount(ShareUpdateParam updateParam);

	void updateDownCount(ShareUpdateParam updateParam);

	void updateCollectCount(ShareUpdateParam updateParam);

	void decreaseCollectCount(ShareUpdateParam updateParam);
}
