/*
 * Holds one banner or popup entry as sent by the server, and lets it travel between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel move only the first ten
 * fields, bnIdx through bnDtRegist, in one fixed order. The image URLs, live-room fields and
 * passwords are not written, so a copy rebuilt from a Parcel has them null. BannerView reads
 * bnType, the live fields, bnRtfStatus and bnFileNameUrl to decide where a tap leads, and passes
 * the whole object as the "BannerList" extra to the detail screen.
 */
package com.dorvovan.tiantian.ui.home.banner;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 배너 및 팝업 리스트
 */
public class BannerList implements Parcelable {
	/**
	 * An int, so it is 0 when unset; BannerView sends it as the live "roomId" and appends it to
	 * the detail web URL.
	 */
	private int bnIdx;// 배너 인덱스번호
	private String bnType;// 배너종류
	private String bnDist;// 이동경로 또는 노출위치
	private String bnPopup;// 팝업여부
	private String bnPopupDtExpire;// 팝업만료일
	private String bnTitle;// 타이틀
	private String bnContent;// 내용물
	private String bnDtPost;// 등록일
	private String bnFileName;// 파일명
	private String bnDtRegist;// 등록일

	/**
	 * Supplies getBanner for the pager image and getOriginal for the "Large" extra; it is not
	 * written to a Parcel.
	 */
	private BnFileNameUrl bnFileNameUrl;
	private String bnLiveType;
	/**
	 * BannerView opens the many-people live screen only when this equals "THREE"; any other value,
	 * null included, opens the single live room.
	 */
	private String bnSubLiveType;// 단체/2인라이브 여부
	/**
	 * A tap counts as a live entry only when this is exactly "Y" and the current time falls
	 * between the start and end dates.
	 */
	private String bnLiveStatus;
	/**
	 * Start and end are parsed by BannerView with the pattern yyyy-MM-dd HH:mm:ss.
	 */
	private String bnLiveStartdate;
	private String bnLiveEnddate;
	private String isVideoMember;
	private String bnUsersig;//방장usersig
	/**
	 * Compared with the logged-in uIdx to choose role 20 for the speaker and 21 for everyone else.
	 */
	private String bnSpeakerId;//방장id
	/**
	 * Any value other than "N", null included, sends a tap to the web notice page instead of the
	 * native detail screen.
	 */
	private String bnRtfStatus;
	private String bnNeedPassword;
	/**
	 * When non-empty, a password dialog is shown first and the typed text must equal it exactly
	 * before the live room opens.
	 */
	private String bnEnterPassword;

	/**
	 * Reads fields in exactly the order writeToParcel wrote them; reordering either side would put
	 * strings into the wrong fields.
	 */
	public BannerList(Parcel in) {
		this.bnIdx = in.readInt();
		this.bnType = in.readString();
		this.bnDist = in.readString();
		this.bnPopup = in.readString();
		this.bnPopupDtExpire = in.readString();
		this.bnTitle = in.readString();
		this.bnContent = in.readString();
		this.bnDtPost = in.readString();
		this.bnFileName = in.readString();
		this.bnDtRegist = in.readString();
	}

	/**
	 * Android needs this static CREATOR to rebuild the object from an Intent extra or other
	 * Parcel.
	 */
	public static final Creator<BannerList> CREATOR = new Creator<BannerList>() {
		@Override
		public BannerList createFromParcel(Parcel in) {
			return new BannerList(in);
		}

		@Override
		public BannerList[] newArray(int size) {
			return new BannerList[size];
		}
	};

	public String getBnContent() {
		return this.bnContent;
	}

	public String getBnDist() {
		return this.bnDist;
	}

	public String getBnDtPost() {
		return this.bnDtPost;
	}

	public String getBnDtRegist() {
		return this.bnDtRegist;
	}

	public String getBnFileName() {
		return this.bnFileName;
	}

	public BnFileNameUrl getBnFileNameUrl() {
		return this.bnFileNameUrl;
	}

	public int getBnIdx() {
		return this.bnIdx;
	}

	public String getBnLiveEnddate() {
		return this.bnLiveEnddate;
	}

	public String getBnLiveStartdate() {
		return this.bnLiveStartdate;
	}

	public String getBnLiveStatus() {
		return this.bnLiveStatus;
	}

	public String getBnLiveType() {
		return this.bnLiveType;
	}

	public String getBnPopup() {
		return this.bnPopup;
	}

	public String getBnPopupDtExpire() {
		return this.bnPopupDtExpire;
	}

	public String getBnTitle() {
		return this.bnTitle;
	}

	public String getBnType() {
		return this.bnType;
	}

	public String getIsVideoMember() {
		return this.isVideoMember;
	}

	public void setBnContent(String bnContent) {
		this.bnContent = bnContent;
	}

	public void setBnDist(String bnDist) {
		this.bnDist = bnDist;
	}

	public void setBnDtPost(String bnDtPost) {
		this.bnDtPost = bnDtPost;
	}

	public void setBnDtRegist(String bnDtRegist) {
		this.bnDtRegist = bnDtRegist;
	}

	public void setBnFileName(String bnFileName) {
		this.bnFileName = bnFileName;
	}

	public void setBnFileNameUrl(BnFileNameUrl bnFileNameUrl) {
		this.bnFileNameUrl = bnFileNameUrl;
	}

	public void setBnIdx(int bnIdx) {
		this.bnIdx = bnIdx;
	}

	public void setBnLiveEnddate(String bnLiveEnddate) {
		this.bnLiveEnddate = bnLiveEnddate;
	}

	public void setBnLiveStartdate(String bnLiveStartdate) {
		this.bnLiveStartdate = bnLiveStartdate;
	}

	public void setBnLiveStatus(String bnLiveStatus) {
		this.bnLiveStatus = bnLiveStatus;
	}

	public void setBnLiveType(String bnLiveType) {
		this.bnLiveType = bnLiveType;
	}

	public void setBnPopup(String bnPopup) {
		this.bnPopup = bnPopup;
	}

	public void setBnPopupDtExpire(String bnPopupDtExpire) {
		this.bnPopupDtExpire = bnPopupDtExpire;
	}

	public void setBnTitle(String bnTitle) {
		this.bnTitle = bnTitle;
	}

	public void setBnType(String bnType) {
		this.bnType = bnType;
	}

	public void setIsVideoMember(String isVideoMember) {
		this.isVideoMember = isVideoMember;
	}

	public String getBnSubLiveType() {
		return this.bnSubLiveType;
	}

	public void setBnSubLiveType(String bnSubLiveType) {
		this.bnSubLiveType = bnSubLiveType;
	}

	public String getBnUsersig() {
		return this.bnUsersig;
	}

	public void setBnUsersig(String bnUsersig) {
		this.bnUsersig = bnUsersig;
	}

	public String getBnSpeakerId() {
		return this.bnSpeakerId;
	}

	public void setBnSpeakerId(String bnSpeakerId) {
		this.bnSpeakerId = bnSpeakerId;
	}

	public String getBnRtfStatus() {
		return this.bnRtfStatus;
	}

	public void setBnRtfStatus(String bnRtfStatus) {
		this.bnRtfStatus = bnRtfStatus;
	}

	public String getBnNeedPassword() {
		return this.bnNeedPassword;
	}

	public void setBnNeedPassword(String bnNeedPassword) {
		this.bnNeedPassword = bnNeedPassword;
	}

	public String getBnEnterPassword() {
		return this.bnEnterPassword;
	}

	public void setBnEnterPassword(String bnEnterPassword) {
		this.bnEnterPassword = bnEnterPassword;
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// One int followed by nine strings; this order is the contract the Parcel constructor
		// reads back.
		dest.writeInt(this.bnIdx);
		dest.writeString(this.bnType);
		dest.writeString(this.bnDist);
		dest.writeString(this.bnPopup);
		dest.writeString(this.bnPopupDtExpire);
		dest.writeString(this.bnTitle);
		dest.writeString(this.bnContent);
		dest.writeString(this.bnDtPost);
		dest.writeString(this.bnFileName);
		dest.writeString(this.bnDtRegist);
	}

}
