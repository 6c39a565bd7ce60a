/*
 * Plain holder for the paging counters that come with a banner list in BannerData. Every field is
 * an int, so any counter missing from the source stays 0. No value is derived from another, and
 * the setters do not check anything, so whether page, pageBegin, pageEnd and totalPage agree with
 * totalRecords depends entirely on the data that fills them.
 */
package com.dorvovan.tiantian.ui.home.banner;

public class BannerPaging {
	private int count;
	private int lineSize;
	private int nextJumpPage;
	private int page;
	private int pageBegin;
	private int pageEnd;
	private int pagingSize;
	private int preJumpPage;
	private int topIndex;
	private int totalPage;
	private int totalRecords;

	public int getCount() {
		return this.count;
	}

	public int getLineSize() {
		return this.lineSize;
	}

	public int getNextJumpPage() {
		return this.nextJumpPage;
	}

	public int getPage() {
		return this.page;
	}

	public int getPageBegin() {
		return this.pageBegin;
	}

	public int getPageEnd() {
		return this.pageEnd;
	}

	public int getPagingSize() {
		return this.pagingSize;
	}

	public int getPreJumpPage() {
		return this.preJumpPage;
	}

	public int getTopIndex() {
		return this.topIndex;
	}

	public int getTotalPage() {
		return this.totalPage;
	}

	public int getTotalRecords() {
		return this.totalRecords;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}

	public void setNextJumpPage(int nextJumpPage) {
		this.nextJumpPage = nextJumpPage;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageBegin(int pageBegin) {
		this.pageBegin = pageBegin;
	}

	public void setPageEnd(int pageEnd) {
		this.pageEnd = pageEnd;
	}

	public void setPagingSize(int pagingSize) {
		this.pagingSize = pagingSize;
	}

	public void setPreJumpPage(int preJumpPage) {
		this.preJumpPage = preJumpPage;
	}

	public void setTopIndex(int topIndex) {
		this.topIndex = topIndex;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}
}
