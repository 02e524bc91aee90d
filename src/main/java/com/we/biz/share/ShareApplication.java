/*
 * Builds a Spring context from the share services and the user cache, then runs a small demo. User
 * 1001 shares content 1 at scope types 2 and 4 with chapters b and a and inner type 1, then users
 * 1002 and 1003 each list what they may quote, and each list is printed.
 */
package com.we.biz.share;

import com.we.base.share.param.ShareAppendListParam;
import com.we.base.share.service.impl.ShareBaseService;
import com.we.base.share.service.impl.ShareChapterBaseService;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.biz.share.service.IShareBizService;
import com.we.biz.share.service.ShareBizService;
import com.we.core.db.page.Page;
import com.we.service.UserCacheService;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Of the imported classes, only ShareBizService can supply the IShareBizService bean that main
 * asks for; the other three implement other interfaces or none.
 */
@Configuration
@Import({ ShareBizService.class, ShareBaseService.class, ShareChapterBaseService.class, UserCacheService.class })
public class ShareApplication {

	public static void main(String[] args) {
		IShareBizService shareBizService = new AnnotationConfigApplicationContext(ShareApplication.class)
				.getBean(IShareBizService.class);
		ShareBizAddParam addParam = new ShareBizAddParam();
		addParam.setCurrentUserId(1001L);
		addParam.setContentId(1L);
		// Scope types are 1-based ShareRangeEnum levels: 2 is CITY and 4 is SCHOOL.
		addParam.setScopeTypes(new int[] { 2, 4 });
		// Given out of order; list4chapter returns them sorted.
		addParam.setChapterCodes(new String[] { "b", "a" });
		addParam.setInnerType(1);
		shareBizService.add(addParam);
		ShareAppendListParam listParam = new ShareAppendListParam();
		// Each call gets a fresh default Page, so page 1 with at most 10 entries; only
		// currentUserId changes between rounds.
		for (long userId : new long[] { 1002, 1003 }) {
			listParam.setCurrentUserId(userId);
			System.out.println(userId + ": " + shareBizService.list4quote(listParam, new Page<>()).getList());
		}
	}
}
