/*
 * Checks adding, quoting, counters, batch lookup and deletion through the share business service.
 * JUnit creates a new instance for each test, so each test gets its own Spring context and empty
 * stores. Before each test, user 1001 shares content 1 at all four scope levels with chapters b
 * and a and inner type 1, and the list filter targets content 1 as user 1002.
 */
package com.we.biz.share;

import static org.junit.Assert.assertEquals;

import com.we.base.share.param.ShareAppendListParam;
import com.we.base.share.param.ShareBatchListParam;
import com.we.base.share.param.ShareDeleteParam;
import com.we.base.share.param.ShareListParam;
import com.we.biz.share.param.ShareBizAddParam;
import com.we.biz.share.service.IShareBizService;
import com.we.core.db.page.Page;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class ShareBizServiceTest {

	/**
	 * Built once per test instance, so no shares carry over between tests.
	 */
	private final IShareBizService service = new AnnotationConfigApplicationContext(ShareApplication.class)
			.getBean(IShareBizService.class);
	private final ShareAppendListParam listParam = new ShareAppendListParam();
	private long shareId;

	@Before
	public void share() {
		ShareBizAddParam addParam = new ShareBizAddParam();
		addParam.setCurrentUserId(1001L);
		addParam.setContentId(1L);
		addParam.setInnerType(1);
		addParam.setScopeTypes(new int[] { 1, 2, 3, 4 });
		addParam.setChapterCodes(new String[] { "b", "a" });
		// add returns Object; the cast unboxes it as the share id.
		this.shareId = (long) this.service.add(addParam);
		this.listParam.setContentId(1L);
		this.listParam.setCurrentUserId(1002L);
	}

	@Test
	public void addEditsTheSameShare() {
		long shareId = this.shareId;
		// Adding the same content again is expected to keep the id, the two chapters and the four
		// ranges rather than doubling them.
		this.share();
		assertEquals(shareId, this.shareId);
		assertEquals(2, this.service.findBizDetailByParam(this.listParam).getShareChapterDtoList().size());
		// The expected scope ids, in level order 1 to 4.
		assertEquals("[330000, 330100, 330102, 11]",
				this.service.list4ShareRange(this.listParam).stream().map(p -> p.getScopeId()).toList().toString());
	}

	@Test
	public void list4quoteListsWhatIsOpenToTheUser() {
		// The cast picks the ShareListParam overload, which ignores the extra fields; user 1002 is
		// expected to see the share, and user 1003, set next, is not.
		assertEquals(1, this.service.list4quote((ShareListParam) this.listParam, new Page<>()).getTotal());
		this.listParam.setCurrentUserId(1003L);
		assertEquals(0, this.service.list4quote((ShareListParam) this.listParam, new Page<>()).getTotal());
	}

	@Test
	public void list4quoteByAppendFiltersExtraFields() {
		// Without a cast the ShareAppendListParam overload runs and returns ShareBizDto entries
		// carrying the term, ranges and chapters.
		var dto = this.service.list4quote(this.listParam, new Page<>()).getList().get(0);
		assertEquals("3 4 2",
				dto.getTermId() + " " + dto.getShareRangeDtoList().size() + " " + dto.getShareChapterDtoList().size());
		// Inner type 2 differs from the 1 given at add, so the share is expected to be filtered
		// out.
		this.listParam.setInnerType(2);
		assertEquals(0, this.service.list4quote(this.listParam, new Page<>()).getTotal());
	}

	@Test
	public void countersCount() {
		// Four increments and one decrement of the collect count are expected to leave 1, 1, 1 and
		// 0.
		this.service.updateClickCount(this.shareId);
		this.service.updateQuoteCount(this.shareId);
		this.service.updateDownCount(this.shareId);
		this.service.updateCollectCount(this.shareId);
		this.service.decreaseCollectCount(this.shareId);
		var dto = this.service.findByParam(this.listParam);
		assertEquals("1 1 1 0",
				dto.getClickCount() + " " + dto.getQuoteCount() + " " + dto.getDownCount() + " " + dto.getCollectCount());
	}

	@Test
	public void queryBatchGivesDetailsWithOrderedChapters() {
		ShareBatchListParam batchParam = new ShareBatchListParam();
		// Content 2 has no share, and the test expects a null entry in its place, so results
		// follow the order of the given ids.
		batchParam.setContentId(List.of(1L, 2L));
		var list = this.service.queryBatch(batchParam);
		// The chapters were added as b, a, so the first being a shows that the batch lookup sorts
		// them.
		assertEquals("a", list.get(0).getShareChapterDtoList().get(0).getChapterCode());
		assertEquals(null, list.get(1));
	}

	@Test
	public void deleteRemovesTheShareOnce() {
		ShareDeleteParam deleteParam = new ShareDeleteParam();
		deleteParam.setContentId(1L);
		// Deleting by content key removes the one share, and deleting the same id again is
		// expected to find nothing and give 0.
		assertEquals(1, this.service.delete(deleteParam));
		assertEquals(0, this.service.deleteByShareId(this.shareId));
	}
}
