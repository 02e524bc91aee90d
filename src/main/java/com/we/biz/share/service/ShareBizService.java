/*
 * Business layer for shares, each share identified by content id, content type and sub type.
 * Adding either creates or updates that share row, then replaces its ranges, chapters and appended
 * fields whenever the request carries them. Quote listings narrow the query to the current user's
 * province, city, area and school taken from the user cache, and the append variant attaches each
 * share's ranges and chapters. Detail and batch lookups assemble the same children, counters only
 * pass the share id down, and deletes remove the child rows before the share row itself.
 */
package com.we.biz.share.service;

import com.we.base.common.enums.ShareRangeEnum;
import com.we.base.share.dto.ShareBizDto;
import com.we.base.share.dto.ShareChapterDto;
import com.we.base.share.dto.ShareDto;
import com.we.base.share.dto.ShareRangeDto;
import com.we.base.share.param.ShareAddParam;
import com.we.base.share.param.ShareAppendAddParam;
import com.we.base.share.param.ShareAppendListParam;
import com.we.base.share.param.ShareBatchListParam;
import com.we.base.share.param.ShareChapterAddParam;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.base.share.param.ShareQuoteListParam;
import com.we.base.share.param.ShareRangeAddParam;
import com.we.base.share.param.ShareRangeDeleteParam;
import com.we.base.share.param.ShareUpdateParam;
import com.we.base.share.service.IShareAppendBaseService;
import com.we.base.share.service.IShareBaseService;
import com.we.base.share.service.IShareChapterBaseService;
import com.we.base.share.service.IShareRangeBaseService;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.dto.UserInfoDto;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.UserCacheService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Every persistence step is delegated to the injected base services; this class only builds their
 * parameters and decides the order of calls.
 */
public class ShareBizService implements IShareBizService {

	@Autowired
	private IShareBaseService        shareBaseService;
	@Autowired
	private IShareRangeBaseService   shareRangeBaseService;
	@Autowired
	private IShareChapterBaseService shareChapterBaseService;
	@Autowired
	private IShareAppendBaseService  shareAppendBaseService;
	/**
	 * Source of the current user's term and school region, used to default the term and to fill
	 * scope ids and quote filters.
	 */
	@Autowired
	private UserCacheService         userCacheService;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.we.biz.share.service.IShareBizService#add(com.we.biz.share.param.
	 * ShareBizAddParam)
	 */
	@Override
	public Object add(ShareBizAddParam addParam) {
		addParam.setCreaterId(addParam.getCurrentUserId());

		// Yields the id of the existing share for this content, or of a newly created one; every
		// child replacement below is keyed by it.
		long shareId = this.addShare(addParam);
		// 如果没有传term，用户当前所在term
		if (addParam.getTermId() == null) {
			// Runs after addShare, so only the steps below that read addParam see the defaulted
			// term.
			UserInfoDto userInfo = userCacheService.getUserInfo(addParam.getCurrentUserId());
			addParam.setTermId(userInfo.getTermId());
		}

		// 分享范围
		if (!Util.isEmpty(addParam.getScopeTypes())) {

			// 先删除旧的
			this.shareRangeBaseService.deleteByParam(new ShareRangeDeleteParam(shareId));
			// 再添加新的
			this.addShareRange(addParam, shareId);
		}

		// 分享章节
		if (!Util.isEmpty(addParam.getChapterCodes())) {
			// 先删除旧的
			this.shareChapterBaseService.deleteByShareId(shareId);

			// 组装batch对象
			List<ShareChapterAddParam> list = CollectionUtil.list();
			// Each chapter code becomes one batch row tagged with the current user and app,
			// replacing whatever chapters the share had before.
			Arrays.stream(addParam.getChapterCodes()).forEach(p -> list.add(new ShareChapterAddParam(shareId, p,
					addParam.getCurrentUserId(), addParam.getCurrentAppId())));
			this.shareChapterBaseService.addBatch(list);
		}

		// 附加字段
		if (!Util.isEmpty(addParam.getInnerType()) || !Util.isEmpty(addParam.getInnerFormat())) {
			// 先删除旧的
			this.shareAppendBaseService.deleteByShareId(shareId);

			// The appended row is a copy of the request with the share id set, so it picks up the
			// term chosen above.
			ShareAppendAddParam shareAppendAddParam = this.getShareAppendAddParam(addParam, shareId);

			this.shareAppendBaseService.addOne(shareAppendAddParam);
		}

		// The share id is returned boxed as an Object, whether the share was created or updated.
		return shareId;
	}

	@Override
	public Page<ShareDto> list4quote(ShareListParam listParam, Page page) {
		// Region and school fields from the caller are overwritten with the current user's school,
		// so a user always queries from their own location.
		ShareQuoteListParam shareQuoteListParam = BeanTransferUtil.toObject(listParam, ShareQuoteListParam.class);
		SchoolInfoDto schoolInfoDto = this.userCacheService.getSchoolInfo(listParam.getCurrentUserId());
		shareQuoteListParam.setProvinceCode(schoolInfoDto.getProvinceCode());
		shareQuoteListParam.setAreaCode(schoolInfoDto.getAreaCode());
		shareQuoteListParam.setCityCode(schoolInfoDto.getCityCode());
		shareQuoteListParam.setSchoolId(schoolInfoDto.getId());
		return this.shareBaseService.list4quote(shareQuoteListParam, page);
	}

	@Override
	public Page<ShareBizDto> list4quote(ShareAppendListParam listParam, Page page) {
		ShareQuoteListParam shareQuoteListParam = BeanTransferUtil.toObject(listParam, ShareQuoteListParam.class);
		SchoolInfoDto schoolInfoDto = this.userCacheService.getSchoolInfo(listParam.getCurrentUserId());
		shareQuoteListParam.setProvinceCode(schoolInfoDto.getProvinceCode());
		shareQuoteListParam.setAreaCode(schoolInfoDto.getAreaCode());
		shareQuoteListParam.setCityCode(schoolInfoDto.getCityCode());
		shareQuoteListParam.setSchoolId(schoolInfoDto.getId());
		// The append query returns a page of shares; ranges and chapters are then fetched in two
		// bulk calls rather than once per share.
		Page<ShareBizDto> result = this.shareBaseService.list4quoteByAppend(shareQuoteListParam, page);
		// An empty page still leads to the two bulk calls below, with an empty id list.
		List<Long> shareIdList = Util.isEmpty(result.getList()) ? Collections.EMPTY_LIST
				: result.getList().stream().map(p -> p.getId()).collect(Collectors.toList());
		List<ShareRangeDto> shareRangeDtos = this.shareRangeBaseService.listByShareId(shareIdList);

		List<ShareChapterDto> shareChapterDtos = this.shareChapterBaseService.listByShareId(shareIdList);
		// 根据share_id分组
		Map<Long, List<ShareRangeDto>> shareRangeMap = shareRangeDtos.stream()
				.collect(Collectors.groupingBy(p -> p.getShareId()));
		// Grouping by share id lets each share find its children in one map lookup, e.g. ranges
		// with share ids 7, 7 and 9 become {7=[two ranges], 9=[one range]}.
		Map<Long, List<ShareChapterDto>> shareChapterMap = shareChapterDtos.stream()
				.collect(Collectors.groupingBy(p -> p.getShareId()));
		for (ShareBizDto shareBizDto : result.getList()) {
			// A share with no ranges or chapters gets null from the map, not an empty list.
			shareBizDto.setShareRangeDtoList(shareRangeMap.get(shareBizDto.getId()));
			shareBizDto.setShareChapterDtoList(shareChapterMap.get(shareBizDto.getId()));
		}
		return result;
	}

	@Override
	public void updateClickCount(long shareId) {
		// The counter methods below pass an update param carrying only the id; the base service
		// decides how each counter changes.
		this.shareBaseService.updateClickCount(this.getShareUpdateParam(shareId));
	}

	@Override
	public void updateQuoteCount(long shareId) {
		this.shareBaseService.updateQuoteCount(this.getShareUpdateParam(shareId));
	}

	@Override
	public void updateDownCount(long shareId) {
		this.shareBaseService.updateDownCount(this.getShareUpdateParam(shareId));
	}

	@Override
	public void updateCollectCount(long shareId) {
		this.shareBaseService.updateCollectCount(this.getShareUpdateParam(shareId));
	}

	@Override
	public void decreaseCollectCount(long shareId) {
		this.shareBaseService.decreaseCollectCount(this.getShareUpdateParam(shareId));
	}

	/**
	 * @methodDesc: 获取只要填充id的ShareUpdateParam对象
	 */
	private ShareUpdateParam getShareUpdateParam(long shareId) {
		// Only the id is filled, so no other column is carried in this update param.
		ShareUpdateParam shareUpdateParam = new ShareUpdateParam();
		shareUpdateParam.setId(shareId);
		return shareUpdateParam;
	}

	/**
	 * @methodDesc: 获取附加字段
	 */
	private ShareAppendAddParam getShareAppendAddParam(ShareBizAddParam addParam, long shareId) {
		// The request is copied onto the append param and then given the share id, which the
		// request itself does not carry.
		ShareAppendAddParam shareAppendAddParam = BeanTransferUtil.toObject(addParam, ShareAppendAddParam.class);
		shareAppendAddParam.setShareId(shareId);
		return shareAppendAddParam;
	}

	@Override
	public ShareDto findByParam(ShareListParam listParam) {
		return this.shareBaseService.findByParam(listParam);
	}

	@Override
	public ShareBizDto findBizDetailByParam(ShareListParam listParam) {
		// When no share matches, the copy is returned at once without loading chapters or ranges.
		ShareBizDto dto = BeanTransferUtil.toObject(this.findByParam(listParam), ShareBizDto.class);
		if (Util.isEmpty(dto)) {
			return dto;
		}
		// 章节列表
		dto.setShareChapterDtoList(this.shareChapterBaseService.list4chapter(dto.getId()));
		// 分享范围列表
		dto.setShareRangeDtoList(this.shareRangeBaseService.listByShareId(dto.getId()));

		return dto;
	}

	@Override
	public List<ShareBizDto> queryBatch(ShareBatchListParam listParam) {
		List<ShareBizDto> result = new ArrayList<>();
		// One full detail lookup per content id, all sharing the batch's content type and sub
		// type; the result keeps the input order and holds an entry even for ids with no share.
		for (Long contentId : listParam.getContentId()) {
			ShareListParam param = new ShareListParam();
			param.setContentType(listParam.getContentType());
			param.setSubType(listParam.getSubType());
			param.setContentId(contentId);
			result.add(this.findBizDetailByParam(param));
		}
		return result;
	}

	@Override
	public List<ShareRangeDto> list4ShareRange(ShareListParam listParam) {
		return this.shareRangeBaseService.list4ShareRange(listParam);
	}

	@Override
	public int delete(ShareDeleteParam deleteParam) {
		// The delete criteria are reused as a lookup, and 0 is returned when no share matches,
		// without touching any child table.
		ShareListParam shareListParam = BeanTransferUtil.toObject(deleteParam, ShareListParam.class);
		ShareDto shareDto = this.shareBaseService.findByParam(shareListParam);
		if (Util.isEmpty(shareDto)) {
			return 0;
		}
		return this.deleteBiz(shareDto);
	}

	@Override
	public int deleteByShareId(long shareId) {
		// Same flow as delete, but the share is looked up directly by its id.
		ShareDto shareDto = this.shareBaseService.get(shareId);
		if (Util.isEmpty(shareDto)) {
			return 0;
		}
		return this.deleteBiz(shareDto);
	}

	/**
	 * @methodDesc: 删除业务数据
	 */
	private int deleteBiz(ShareDto shareDto) {
		// 删除分享范围
		this.shareRangeBaseService.deleteByParam(new ShareRangeDeleteParam(shareDto.getId()));
		// 删除分享引文章节
		this.shareChapterBaseService.deleteByShareId(shareDto.getId());
		// 删除分享附加字段
		this.shareAppendBaseService.deleteByShareId(shareDto.getId());
		// Ranges, chapters and appended fields are removed first, and the count returned is the
		// one reported for the share row alone.
		return this.shareBaseService.delete(shareDto.getId());
	}

	/**
	 * @methodDesc: 添加与更新顶层分享
	 */
	private long addShare(ShareBizAddParam addParam) {
		addParam.setCreaterId(addParam.getCurrentUserId());
		// 分享数据
		ShareListParam shareListParam = new ShareListParam();
		shareListParam.setContentId(addParam.getContentId());
		shareListParam.setContentType(addParam.getContentType());
		shareListParam.setSubType(addParam.getSubType());
		// An existing share is matched on the content id, type and sub type triple, which decides
		// between insert and update.
		ShareDto shareDto = this.shareBaseService.findByParam(shareListParam);
		// 新增
		if (Util.isEmpty(shareDto)) {
			ShareAddParam shareAddParam = BeanTransferUtil.toObject(addParam, ShareAddParam.class);
			shareDto = this.shareBaseService.addOne(shareAddParam);
		} else {
			// 编辑
			ShareUpdateParam shareUpdateParam = BeanTransferUtil.toObject(addParam, ShareUpdateParam.class);
			// The update is aimed at the found row's id, since the copied request does not carry
			// one.
			shareUpdateParam.setId(shareDto.getId());
			this.shareBaseService.updateOne(shareUpdateParam);
		}

		// In the insert branch shareDto is the row returned by addOne, so both branches yield a
		// persisted id.
		return shareDto.getId();
	}

	/**
	 * @methodDesc: 批量调用base层添加分享范围
	 */
	private List<ShareRangeDto> addShareRange(ShareBizAddParam addParam, long shareId) {

		List<ShareRangeAddParam> list = CollectionUtil.list();

		// One range row per requested scope type, each scoped to the current user's own region or
		// school.
		for (int scopeType : addParam.getScopeTypes()) {
			ShareRangeAddParam shareRangeAddParam = new ShareRangeAddParam();
			shareRangeAddParam.setShareId(shareId);
			shareRangeAddParam.setScopeType(scopeType);
			shareRangeAddParam.setScopeId(this.getScopeId(scopeType, addParam.getCurrentUserId()));
			shareRangeAddParam.setCreaterId(addParam.getCurrentUserId());
			list.add(shareRangeAddParam);
		}

		return this.shareRangeBaseService.addBatch(list);
	}

	/**
	 * @methodDesc: 获取公开范围scopeId
	 */
	private String getScopeId(int scopeType, long userId) {
		// Empty string is the fallback for any scope type outside the four cases below.
		String scopeId = "";
		ShareRangeEnum rangeEnum = ShareRangeEnum.getType(scopeType);
		// School info is fetched once per call, so a request with three scope types triggers three
		// cache lookups.
		SchoolInfoDto schoolByUserId = userCacheService.getSchoolInfo(userId);
		switch (rangeEnum) {
		case PROVINCE:
			scopeId = schoolByUserId.getProvinceCode();
			break;
		case CITY:
			scopeId = schoolByUserId.getCityCode();
			break;
		case AREA:
			scopeId = schoolByUserId.getAreaCode();
			break;
		case SCHOOL:
			// The school scope stores the numeric school id as text, e.g. id 42 becomes "42",
			// while the other cases store region codes.
			scopeId = String.valueOf(schoolByUserId.getId());
			break;
		default:
			break;
		}

		return scopeId;
	}
}
