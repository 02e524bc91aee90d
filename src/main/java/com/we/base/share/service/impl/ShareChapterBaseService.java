/*
 * Keeps the chapter codes of all shares in one in-memory list, adds them in batches, and deletes
 * or lists them by share id. list4chapter gives one share's chapters sorted by code.
 */
package com.we.base.share.service.impl;

import com.we.base.share.dto.ShareChapterDto;
import com.we.base.share.param.ShareChapterAddParam;
import com.we.base.share.service.IShareChapterBaseService;
import com.we.core.db.util.BeanTransferUtil;

import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShareChapterBaseService implements IShareChapterBaseService {

	private final List<ShareChapterDto> chapters = new CopyOnWriteArrayList<>();

	public void addBatch(List<ShareChapterAddParam> list) {
		// Adds the codes one by one and keeps duplicates.
		list.forEach(p -> this.chapters.add(BeanTransferUtil.toObject(p, ShareChapterDto.class)));
	}

	public void deleteByShareId(long shareId) {
		// The stored Long is unboxed for ==, so ids are compared by value.
		this.chapters.removeIf(p -> p.getShareId() == shareId);
	}

	/**
	 * Sorts by chapterCode in natural string order: codes added as b, a come back as a, b. A null
	 * code makes the comparison throw.
	 */
	public List<ShareChapterDto> list4chapter(long shareId) {
		return this.listByShareId(List.of(shareId)).stream().sorted(Comparator.comparing(ShareChapterDto::getChapterCode))
				.toList();
	}

	public List<ShareChapterDto> listByShareId(List<Long> shareIds) {
		return this.chapters.stream().filter(p -> shareIds.contains(p.getShareId())).toList();
	}
}
