/*
 * A paging request and result: pageNo is 1-based and defaults to 1, pageSize defaults to 10, and
 * getPage fills list and total.
 */
package com.we.core.db.page;

import java.util.List;

import lombok.Data;

@Data
public class Page<T> {

	private int pageNo = 1, pageSize = 10;
	private long total;
	private List<T> list;
}
