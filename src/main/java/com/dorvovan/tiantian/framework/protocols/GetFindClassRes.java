/*
 * Holds the parsed reply of a class lookup: a count plus a list of reservation entries, each with
 * teacher and student ids, time range, status, names, profile image links, memo attachments and
 * student records. Callers read top-down: getData() gives the data object, its getList() gives
 * list entries, and each entry leads to image-url objects, rRequestMemoUrl items and StudentList
 * records. Nothing in this file assigns the fields of data, list or the two image classes, so they
 * stay null until set elsewhere. StudentList and UsProfileImgUrl are static and have setters, so
 * they can be built and filled without a reply object.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFindClassRes extends BaseProtocolRes {

	/**
	 * Null until set elsewhere, so check getData() before chaining getList() or getCount().
	 */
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
		 * Kept as a String, not a number, so parse it before any arithmetic; nothing here checks
		 * it against the size of list.
		 */
		String count; // 해당 예약 개수
		/**
		 * The element type is the inner class list, which needs an enclosing GetFindClassRes
		 * instance to be created with new.
		 */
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
		 * Ids are Strings here, while StudentList keeps its own sIdx as an int, so comparing the
		 * two needs a conversion, for example Integer.parseInt("5") == 5.
		 */
		String sIdx;
		String tIdx;
		String rIdx;
		String sbmIdx;
		/**
		 * amCode and scmIdx have no getter in this class, so only code in the same package can
		 * read them, through package access.
		 */
		String amCode;
		String ccCode;
		String rType;
		/**
		 * Start, end and duration are raw Strings; no format is enforced here, so any parsing or
		 * checking belongs to the caller.
		 */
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
		String userSig;
		String tUProfileImg; // 강사 프로필 이미지
		String sUProfileImg; // 학생 프로필 이미지
		/**
		 * Each field takes the name of its own type, which Java allows because type names and
		 * variable names live in separate namespaces.
		 */
		sUProfileImgUrl sUProfileImgUrl;
		tUProfileImgUrl tUProfileImgUrl;
		
		public String getUserSig() {
			return userSig;
		}
		public String getSmCode() {
			return smCode;
		}
		/**
		 * Neither list has an initializer, so both stay null until set; check for null as well as
		 * empty before iterating.
		 */
		ArrayList<rRequestMemoUrl> rRequestMemoUrl;
		/**
		 * StudentList is a static nested class, so its elements need no enclosing instance, unlike
		 * list, data and rRequestMemoUrl.
		 */
		ArrayList<StudentList> studentList;
		

		public ArrayList<StudentList> getStudentList() {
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
		public ArrayList<rRequestMemoUrl> getrRequestMemoUrl() {
			return rRequestMemoUrl;
		}
		public String gettUProfileImg() {
			return tUProfileImg;
		}
		public String getsUProfileImg() {
			return sUProfileImg;
		}
		public sUProfileImgUrl getsUProfileImgUrl() {
			return sUProfileImgUrl;
		}
		public tUProfileImgUrl gettUProfileImgUrl() {
			return tUProfileImgUrl;
		}

	}
	////////////////////////////////////////////////////
	//
	//	data.list.rRequestMemoUrl.[...]
	//
	/////////////////////////////////////////////////////////////////////
	public class rRequestMemoUrl implements Serializable{
		/**
		 * Each memo attachment pairs a level with a url; both are plain Strings and are null until
		 * set.
		 */
		String scmu_level;
		public String getScmu_level() {
			return scmu_level;
		}
		public String getScmu_url() {
			return scmu_url;
		}
		String scmu_url;

	}
	////////////////////////////////////////////////////
	//
	//	data.list.sUProfileImgUrl.[...]
	//
	/////////////////////////////////////////////////////////////////////
	public class sUProfileImgUrl {
		/**
		 * Three sizes of the student image link; tUProfileImgUrl below has the same shape but is a
		 * separate type, so one cannot be assigned to the other.
		 */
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
	////////////////////////////////////////////////////
	//
	//	data.list.StudentList.[...]
	//
	/////////////////////////////////////////////////////////////////////
	static public class StudentList implements Serializable
	{
			/**
			 * Unlike the other nested classes, these fields are private, so code outside the class
			 * reaches them only through the getters and setters below.
			 */
			private int atIdx;
			private String isBroadcast;
			private int isMember;
			private String isOfficial;
			/**
			 * isOnline is a primitive boolean and atIdx, isMember, sIdx and usRecommenderCount are
			 * ints, so a freshly built record reads false or 0 for them rather than null.
			 */
			private boolean isOnline;
			private String mCode;
			private String msCode;
			private String pmCode;
			private String rRequestMemo;
			private int sIdx;
			private String sbmIdx;
			private String uAddr1;
			private String uAddr2;
			private String uAddr3;
			private String uAddr4;
			private String uBirthday;
			private String uDtRegist;
			private String uDtSecede;
			private String uEmail;
			private String uGender;
			private String uId;
			private String uIdx;
			private String uIp;
			private String uName;
			private String uPhone;
			private String uPhoneCountry;
			private String uStatus;
			private String uType;
			private String unionAccountMobile;
			private String usProfileImg;
			/**
			 * Points to the static UsProfileImgUrl in this file, which adds a banner size to
			 * large, original and thumb.
			 */
			private UsProfileImgUrl usProfileImgUrl;
			private int usRecommenderCount;
			private String usRecommenderUIdx;

			public int getAtIdx() {
				return this.atIdx;
			}

			public String getIsBroadcast() {
				return this.isBroadcast;
			}

			public int getIsMember() {
				return this.isMember;
			}

			public String getIsOfficial() {
				return this.isOfficial;
			}

			/**
			 * Returns the primitive, so a flag that was never set reads as false instead of being
			 * distinguishable from it.
			 */
			public boolean getIsOnline() {
				return this.isOnline;
			}

			public String getMCode() {
				return this.mCode;
			}

			public String getMsCode() {
				return this.msCode;
			}

			public String getPmCode() {
				return this.pmCode;
			}

			public String getRRequestMemo() {
				return this.rRequestMemo;
			}

			public int getSIdx() {
				return this.sIdx;
			}

			public String getSbmIdx() {
				return this.sbmIdx;
			}

			public String getUAddr1() {
				return this.uAddr1;
			}

			public String getUAddr2() {
				return this.uAddr2;
			}

			public String getUAddr3() {
				return this.uAddr3;
			}

			public String getUAddr4() {
				return this.uAddr4;
			}

			public String getUBirthday() {
				return this.uBirthday;
			}

			public String getUDtRegist() {
				return this.uDtRegist;
			}

			public String getUDtSecede() {
				return this.uDtSecede;
			}

			public String getUEmail() {
				return this.uEmail;
			}

			public String getUGender() {
				return this.uGender;
			}

			public String getUId() {
				return this.uId;
			}

			public String getUIdx() {
				return this.uIdx;
			}

			public String getUIp() {
				return this.uIp;
			}

			public String getUName() {
				return this.uName;
			}

			public String getUPhone() {
				return this.uPhone;
			}

			public String getUPhoneCountry() {
				return this.uPhoneCountry;
			}

			public String getUStatus() {
				return this.uStatus;
			}

			public String getUType() {
				return this.uType;
			}

			public String getUnionAccountMobile() {
				return this.unionAccountMobile;
			}

			public String getUsProfileImg() {
				return this.usProfileImg;
			}

			public UsProfileImgUrl getUsProfileImgUrl() {
				return this.usProfileImgUrl;
			}

			public int getUsRecommenderCount() {
				return this.usRecommenderCount;
			}

			public String getUsRecommenderUIdx() {
				return this.usRecommenderUIdx;
			}

			public void setAtIdx(int atIdx) {
				this.atIdx = atIdx;
			}

			public void setIsBroadcast(String isBroadcast) {
				this.isBroadcast = isBroadcast;
			}

			public void setIsMember(int isMember) {
				this.isMember = isMember;
			}

			public void setIsOfficial(String isOfficial) {
				this.isOfficial = isOfficial;
			}

			public void setIsOnline(boolean isOnline) {
				this.isOnline = isOnline;
			}

			public void setMCode(String mCode) {
				this.mCode = mCode;
			}

			public void setMsCode(String msCode) {
				this.msCode = msCode;
			}

			public void setPmCode(String pmCode) {
				this.pmCode = pmCode;
			}

			public void setRRequestMemo(String rRequestMemo) {
				this.rRequestMemo = rRequestMemo;
			}

			public void setSIdx(int sIdx) {
				this.sIdx = sIdx;
			}

			public void setSbmIdx(String sbmIdx) {
				this.sbmIdx = sbmIdx;
			}

			public void setUAddr1(String uAddr1) {
				this.uAddr1 = uAddr1;
			}

			public void setUAddr2(String uAddr2) {
				this.uAddr2 = uAddr2;
			}

			public void setUAddr3(String uAddr3) {
				this.uAddr3 = uAddr3;
			}

			public void setUAddr4(String uAddr4) {
				this.uAddr4 = uAddr4;
			}

			public void setUBirthday(String uBirthday) {
				this.uBirthday = uBirthday;
			}

			public void setUDtRegist(String uDtRegist) {
				this.uDtRegist = uDtRegist;
			}

			public void setUDtSecede(String uDtSecede) {
				this.uDtSecede = uDtSecede;
			}

			public void setUEmail(String uEmail) {
				this.uEmail = uEmail;
			}

			public void setUGender(String uGender) {
				this.uGender = uGender;
			}

			public void setUId(String uId) {
				this.uId = uId;
			}

			public void setUIdx(String uIdx) {
				this.uIdx = uIdx;
			}

			public void setUIp(String uIp) {
				this.uIp = uIp;
			}

			public void setUName(String uName) {
				this.uName = uName;
			}

			public void setUPhone(String uPhone) {
				this.uPhone = uPhone;
			}

			public void setUPhoneCountry(String uPhoneCountry) {
				this.uPhoneCountry = uPhoneCountry;
			}

			public void setUStatus(String uStatus) {
				this.uStatus = uStatus;
			}

			public void setUType(String uType) {
				this.uType = uType;
			}

			public void setUnionAccountMobile(String unionAccountMobile) {
				this.unionAccountMobile = unionAccountMobile;
			}

			public void setUsProfileImg(String usProfileImg) {
				this.usProfileImg = usProfileImg;
			}

			public void setUsProfileImgUrl(UsProfileImgUrl usProfileImgUrl) {
				this.usProfileImgUrl = usProfileImgUrl;
			}

			public void setUsRecommenderCount(int usRecommenderCount) {
				this.usRecommenderCount = usRecommenderCount;
			}

			public void setUsRecommenderUIdx(String usRecommenderUIdx) {
				this.usRecommenderUIdx = usRecommenderUIdx;
			}

	}
	/**
	 * Static and Serializable, so it can be created on its own with new and filled through
	 * setters; GetJoinSigRes declares a class of the same simple name that is a distinct type.
	 */
	static public class UsProfileImgUrl implements Serializable
	{
		/**
		 * 학생의 프로파일 이미지 URL
		 */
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
