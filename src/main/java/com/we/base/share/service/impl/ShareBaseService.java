/*
 * Keeps shares, their visibility ranges and their extra per-share fields in memory, and serves
 * them through the share, range and append interfaces. Shares are keyed by ids from a counter and
 * held in a sorted map, so listings return them in creation order. Ranges and extras refer to a
 * share only through shareId; delete removes only the share record, and its ranges and extras stay
 * until they are deleted by share id. Both quote listings run through quotable and are then cut to
 * one page by getPage.
 */
package com.we.base.share.service.impl;

import com.we.base.share.dto.ShareBizDto;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.dto.ShareRangeDto;
import com.we.base.share.param.ShareAddParam;
import com.we.base.share.param.ShareAppendAddParam;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.base.share.param.ShareQuoteListParam;
import com.we.base.share.param.ShareRangeAddParam;
import com.we.base.share.param.ShareRangeDeleteParam;
import com.we.base.share.param.ShareUpdateParam;
import com.we.base.share.service.IShareAppendBaseService;
import com.we.base.share.service.IShareBaseService;
import com.we.base.share.service.IShareRangeBaseService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import org.springframework.beans.BeanUtils;

public class ShareBaseService implements IShareBaseService, IShareRangeBaseService, IShareAppendBaseService {

	/**
	 * Shares by id; because the map is sorted, iteration follows id order, which is creation
	 * order.
	 */
	private final Map<Long, ShareDto> shares = new ConcurrentSkipListMap<>();
	/**
	 * The ranges of all shares in one list; every lookup scans it and filters by shareId.
	 */
	private final List<ShareRangeDto> ranges = new CopyOnWriteArrayList<>();
	/**
	 * At most one set of extras per share, keyed by shareId.
	 */
	private final Map<Long, ShareAppendAddParam> appends = new ConcurrentSkipListMap<>();
	/**
	 * The last id handed out; the first share gets 1.
	 */
	private final AtomicLong ids = new AtomicLong();

	/**
	 * The id always comes from the counter, and the counters start at 0 because ShareAddParam has
	 * none.
	 */
	public ShareDto addOne(ShareAddParam addParam) {
		ShareDto shareDto = BeanTransferUtil.toObject(addParam, ShareDto.class);
		shareDto.setId(this.ids.incrementAndGet());
		this.shares.put(shareDto.getId(), shareDto);
		return shareDto;
	}

	/**
	 * Copies every readable property of the param, nulls included, so a field left null in
	 * updateParam clears the stored value; the counters are kept because the param has none.
	 */
	public void updateOne(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> BeanUtils.copyProperties(updateParam, p));
	}

	public ShareDto get(long id) {
		return this.shares.get(id);
	}

	/**
	 * Returns 1 when a record was removed and 0 for an unknown id.
	 */
	public int delete(long id) {
		return this.shares.remove(id) == null ? 0 : 1;
	}

	public ShareDto findByParam(ShareListParam listParam) {
		// 只比较contentId、contentType与subType
		Object content = BeanTransferUtil.toObject(listParam, ShareDeleteParam.class);
		return this.shares.values().stream()
				.filter(p -> content.equals(BeanTransferUtil.toObject(p, ShareDeleteParam.class))).findFirst()
				.orElse(null);
	}

	/**
	 * Reads only the content, subtype and location filters; the term and inner fields are ignored
	 * here.
	 */
	public Page<ShareDto> list4quote(ShareQuoteListParam listParam, Page page) {
		return this.getPage(this.quotable(listParam), page);
	}

	/**
	 * Keeps a quotable share only if it has extras and each non-null term and inner filter equals
	 * them; the range and chapter lists of the result stay null here.
	 */
	public Page<ShareBizDto> list4quoteByAppend(ShareQuoteListParam listParam, Page page) {
		List<ShareBizDto> list = CollectionUtil.list();
		this.quotable(listParam).forEach(p -> {
			ShareAppendAddParam append = this.appends.get(p.getId());
			// A share without extras never appears, even when all three filters are null.
			if (append != null && this.matches(listParam.getTermId(), append.getTermId())
					&& this.matches(listParam.getInnerType(), append.getInnerType())
					&& this.matches(listParam.getInnerFormat(), append.getInnerFormat())) {
				ShareBizDto dto = BeanTransferUtil.toObject(p, ShareBizDto.class);
				// Copies termId, innerType and innerFormat; shareId has no setter in ShareBizDto,
				// so it is skipped and the id read from the share stays.
				BeanUtils.copyProperties(append, dto);
				list.add(dto);
			}
		});
		return this.getPage(list, page);
	}

	/**
	 * Each counter change runs inside the synchronized update, so concurrent increments on one
	 * record are not lost; decreaseCollectCount still subtracts at 0, which gives -1.
	 */
	public void updateClickCount(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> p.setClickCount(p.getClickCount() + 1));
	}

	public void updateQuoteCount(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> p.setQuoteCount(p.getQuoteCount() + 1));
	}

	public void updateDownCount(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> p.setDownCount(p.getDownCount() + 1));
	}

	public void updateCollectCount(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> p.setCollectCount(p.getCollectCount() + 1));
	}

	public void decreaseCollectCount(ShareUpdateParam updateParam) {
		this.update(updateParam, p -> p.setCollectCount(p.getCollectCount() - 1));
	}

	/**
	 * Appends every range as given, without removing a share's earlier ranges or skipping
	 * duplicates; the returned DTOs keep the input order.
	 */
	public List<ShareRangeDto> addBatch(List<ShareRangeAddParam> list) {
		List<ShareRangeDto> dtos = list.stream().map(p -> BeanTransferUtil.toObject(p, ShareRangeDto.class)).toList();
		this.ranges.addAll(dtos);
		return dtos;
	}

	public void deleteByParam(ShareRangeDeleteParam deleteParam) {
		// Long.equals compares values, so ids outside the small boxed-value cache still match.
		this.ranges.removeIf(p -> p.getShareId().equals(deleteParam.getShareId()));
	}

	/**
	 * Wraps the id so that both overloads use the same scan.
	 */
	public List<ShareRangeDto> listByShareId(long shareId) {
		return this.listByShareId(List.of(shareId));
	}

	public List<ShareRangeDto> listByShareId(List<Long> shareIds) {
		// Keeps insertion order; contains matches boxed ids by value.
		return this.ranges.stream().filter(p -> shareIds.contains(p.getShareId())).toList();
	}

	/**
	 * Finds the share by content key first, then lists its ranges by id.
	 */
	public List<ShareRangeDto> list4ShareRange(ShareListParam listParam) {
		ShareDto shareDto = this.findByParam(listParam);
		return shareDto == null ? List.of() : this.listByShareId(shareDto.getId());
	}

	/**
	 * Replaces any earlier extras for the same share.
	 */
	public void addOne(ShareAppendAddParam addParam) {
		this.appends.put(addParam.getShareId(), addParam);
	}

	public void deleteByShareId(long shareId) {
		this.appends.remove(shareId);
	}

	/**
	 * A lookup of an id with no record does nothing; a present record is changed while this
	 * object's lock is held.
	 */
	private synchronized void update(ShareUpdateParam updateParam, Consumer<ShareDto> change) {
		Optional.ofNullable(this.shares.get(updateParam.getId())).ifPresent(change);
	}

	/**
	 * String.valueOf turns a null schoolId into the text "null".
	 */
	private List<ShareDto> quotable(ShareQuoteListParam listParam) {
		// 依ShareRangeEnum的值排列
		List<String> scopeIds = Arrays.asList(listParam.getProvinceCode(), listParam.getCityCode(),
				listParam.getAreaCode(), String.valueOf(listParam.getSchoolId()));
		// A share qualifies when its content type and subtype pass matches and any of its ranges
		// equals the viewer's value at that range's level; for example, the range (4, "11")
		// matches when schoolId is 11. A scopeType outside 1 to 4 makes the index lookup throw.
		return this.shares.values().stream()
				.filter(p -> this.matches(listParam.getContentType(), p.getContentType())
						&& this.matches(listParam.getSubType(), p.getSubType())
						&& this.listByShareId(p.getId()).stream()
								.anyMatch(r -> r.getScopeId().equals(scopeIds.get(r.getScopeType() - 1))))
				.toList();
	}

	/**
	 * A null filter accepts any value, null included; otherwise the two must be equal.
	 */
	private boolean matches(Object filter, Object value) {
		return filter == null || filter.equals(value);
	}

	/**
	 * pageNo is 1-based: page 2 of size 10 skips 10 entries and keeps up to 10, and total counts
	 * all entries before paging. The skip is computed as a long, so large page numbers cannot
	 * overflow int; a pageNo below 1 gives a negative skip, which Stream.skip rejects.
	 */
	private <T> Page<T> getPage(List<T> all, Page<T> page) {
		page.setList(all.stream().skip((page.getPageNo() - 1L) * page.getPageSize()).limit(page.getPageSize()).toList());
		page.setTotal(all.size());
		return page;
	}
}
