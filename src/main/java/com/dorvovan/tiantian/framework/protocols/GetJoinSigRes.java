/*
 * Holds the reply to entering a reservation, shaped like GetFindClassRes: a data object with a
 * count and list entries carrying ids, times, status, user names, userSig and image links. Memo
 * attachments and student records reuse GetFindClassRes.rRequestMemoUrl and
 * GetFindClassRes.StudentList, while the two image-url classes are declared again here as types of
 * their own. Nothing in this file assigns the fields of data, list or the image classes, so they
 * stay null until set elsewhere.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.io.Serializable;
import java.util.ArrayList;

public class GetJoinSigRes extends BaseProtocolRes {

	data data; // 예약 내용

	public data getData() {
		return data;
	}

	/////////////////////////////////////////////////////////////////////
	//
	//	data
	//
	/////////////////////////////////////////////////////////////////////
	public class data {
		/**
		 * A String, not a number; parse it before use.
		 */
		String count; // 해당 예약 개수
		ArrayList<list> list;

		public String getCount() {
			return count;
		}
		public ArrayList<list> getList() {
			return list;
		}
	}
	/////////////////////////////////////////////////////////////////////
	//
	//	list
	//
	/////////////////////////////////////////////////////////////////////
	public class list{
		/**
		 * Ids stay Strings here, while GetFindClassRes.StudentList keeps sIdx as an int.
		 */
		String sIdx;
		String tIdx;
		String rIdx;
		String sbmIdx;
		String amCode;
		String ccCode;
		String rType;
		String rTimeStart;
		String rTimeEnd;
		String rDuration;
		String rRequestMemo;
		String rsStatus;
		String scmIdx;
		String smCode;
		String sbmTitle;

		String tUId;
		String tUName;
		String sUId;
		String sUName;
		String tUIdx;
		String sUIdx;
		/**
		 * Read through getUserSig; it is null until set, so check it before use.
		 */
		String userSig;
		String tUProfileImg; // 강사 프로필 이미지
		String sUProfileImg; // 학생 프로필 이미지
		sUProfileImgUrl sUProfileImgUrl;
		tUProfileImgUrl tUProfileImgUrl;

		public String getUserSig() {
			return userSig;
		}
		public String getSmCode() {
			return smCode;
		}
		/**
		 * Element types come from GetFindClassRes, so changing those classes changes this reply
		 * too; StudentList is static, but rRequestMemoUrl is an inner class and needs a
		 * GetFindClassRes instance to be built with new.
		 */
		ArrayList<GetFindClassRes.rRequestMemoUrl> rRequestMemoUrl;
		ArrayList<GetFindClassRes.StudentList> studentList;


		public ArrayList<GetFindClassRes.StudentList> getStudentList() {
			return studentList;
		}
		public String getsIdx() {
			return sIdx;
		}
		public String gettIdx() {
			return tIdx;
		}
		public String getrIdx() {
			return rIdx;
		}
		public String getSbmIdx() {
			return sbmIdx;
		}
		public String getCcCode() {
			return ccCode;
		}
		public String getRType() {
			return rType;
		}
		public String getrTimeStart() {
			return rTimeStart;
		}
		public String getrTimeEnd() {
			return rTimeEnd;
		}
		public String getrDuration() {
			return rDuration;
		}
		public String getrRequestMemo() {
			return rRequestMemo;
		}
		public String getRsStatus() {
			return rsStatus;
		}
		public String getSbmTitle() {
			return sbmTitle;
		}
		public String gettUId() {
			return tUId;
		}
		public String gettUName() {
			return tUName;
		}
		public String getsUId() {
			return sUId;
		}
		public String getsUName() {
			return sUName;
		}
		public String gettUIdx() {
			return tUIdx;
		}
		public String getsUIdx() {
			return sUIdx;
		}
		public ArrayList<GetFindClassRes.rRequestMemoUrl> getrRequestMemoUrl() {
			return rRequestMemoUrl;
		}
		public String gettUProfileImg() {
			return tUProfileImg;
		}
		public String getsUProfileImg() {
			return sUProfileImg;
		}
		/**
		 * Returns this file's own sUProfileImgUrl type, not the one in GetFindClassRes, so values
		 * cannot pass between the two replies without copying.
		 */
		public sUProfileImgUrl getsUProfileImgUrl() {
			return sUProfileImgUrl;
		}
		public tUProfileImgUrl gettUProfileImgUrl() {
			return tUProfileImgUrl;
		}

	}
	////////////////////////////////////////////////////
	//
	//	data.list.sUProfileImgUrl.[...]
	//
	/////////////////////////////////////////////////////////////////////
	public class sUProfileImgUrl {
		String large;
		String original;
		String thumb;

		public String getLarge() {
			return large;
		}
		public String getOriginal() {
			return original;
		}
		public String getThumb() {
			return thumb;
		}
	}
	////////////////////////////////////////////////////
	//
	//	data.list.tUProfileImgUrl.[...]
	//
	/////////////////////////////////////////////////////////////////////
	public class tUProfileImgUrl {
		String large; // 강사 프로필 정보
		String original; // 강사 프로필 정보
		String thumb; // 강사 프로필 정보

		public String getLarge() {
			return large;
		}
		public String getOriginal() {
			return original;
		}
		public String getThumb() {
			return thumb;
		}
	}

	/**
	 * Non-static, so unlike GetFindClassRes.UsProfileImgUrl it needs an enclosing GetJoinSigRes
	 * instance to be built with new; the two are distinct types.
	 */
	public class UsProfileImgUrl implements Serializable {
		private String banner;
		private String large;
		private String original;
		private String thumb;


		public String getBanner() {
			return this.banner;
		}

		public String getLarge() {
			return this.large;
		}

		public String getOriginal() {
			return this.original;
		}

		public String getThumb() {
			return this.thumb;
		}

		public void setBanner(String banner) {
			this.banner = banner;
		}

		public void setLarge(String large) {
			this.large = large;
		}

		public void setOriginal(String original) {
			this.original = original;
		}

		public void setThumb(String thumb) {
			this.thumb = thumb;
		}

	}
}
