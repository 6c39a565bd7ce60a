/*
 * Holds one page of banner entries together with its paging counters, in the shape the banner
 * response is deserialized into.
 */
package com.dorvovan.tiantian.ui.home.banner;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerData {
	@SerializedName("list")
	private List<BannerList> list;
	private BannerPaging paging;

	public List<BannerList> getList() {
		return this.list;
	}

	public BannerPaging getPaging() {
		return this.paging;
	}

	public void setList(List<BannerList> list) {
		this.list = list;
	}

	public void setPaging(BannerPaging paging) {
		this.paging = paging;
	}
}
