/*
 * Chapter codes attached to shares: batch add, delete by share, and listing; list4chapter returns
 * one share's codes sorted in ShareChapterBaseService.
 */
package com.we.base.share.service;

import com.we.base.share.dto.ShareChapterDto;
import com.we.base.share.param.ShareChapterAddParam;

import java.util.List;

public interface IShareChapterBaseService {

	void addBatch(List<ShareChapterAddParam> list);

	void deleteByShareId(long shareId);

	List<ShareChapterDto> list4chapter(long shareId);

	List<ShareChapterDto> listByShareId(List<Long> shareIds);
}
