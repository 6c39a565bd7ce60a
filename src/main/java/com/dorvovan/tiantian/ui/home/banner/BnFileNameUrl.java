/*
 * Holds a banner's three image addresses, named banner, large and original, exposed by getters
 * only.
 */
package com.dorvovan.tiantian.ui.home.banner;

/**
 * 배너 이미지 주소
 */
public class BnFileNameUrl {
	private String banner;
	private String large;
	private String original;

	public String getBanner() {
		return banner;
	}

	public String getLarge() {
		return large;
	}

	public String getOriginal() {
		return original;
	}
}
