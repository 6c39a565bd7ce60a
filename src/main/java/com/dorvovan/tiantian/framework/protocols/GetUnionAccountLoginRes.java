/*
 * Reply of the union account login: getData yields a Data object carrying access and refresh
 * tokens, atIdx and uIdx, a MemberInfoBean, a Teacher, a list of Student records and an
 * academyMaster record. Each nested type is a plain holder whose accessors read or write a single
 * field; nothing here computes, checks or converts a value. Data, Teacher, Student and
 * academyMaster are non-static inner classes tied to an enclosing GetUnionAccountLoginRes, while
 * MemberInfoBean is static and stands alone.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.List;

public class GetUnionAccountLoginRes extends BaseProtocolRes {
	/**
	 * Private and without a setter, so code outside this class cannot assign it directly; getData
	 * returns null until it is filled, so check it before reading tokens.
	 */
	private Data data;
	public Data getData() {
		return data;
	}
	/**
	 * Teacher profile held in Data. Unset int fields read as 0 and String fields as null, so a 0
	 * in tLessonCount or tRating looks the same as a missing value. amCode is a long here but a
	 * String in Student and academyMaster, and uIdx is an int here but a String in Student and
	 * Data, so values must be converted before comparing across types.
	 */
	public class Teacher {

		/**
		 * The only long field in the file, so a value such as 3000000000, beyond the int range,
		 * still fits here.
		 */
		private long amCode;
		private int crCode;
		private int smCode;
		/**
		 * tAssignCancelCount and tAssignCount are stored exactly as set, with no relation enforced
		 * between them.
		 */
		private int tAssignCancelCount;
		private int tAssignCount;
		/**
		 * tFinalRIdx and tFinalSIdx are ints, whereas Student pairs an int sFinalDoneRIdx with a
		 * String sFinalDoneTIdx.
		 */
		private int tFinalRIdx;
		private int tFinalSIdx;
		/**
		 * Three independent school strings; setting one leaves the other two unchanged.
		 */
		private String tFinalSchool;
		private String tFinalSchoolMajor;
		private String tFinalSchoolName;
		private String tGrade;
		private String tGradeExamType;
		/**
		 * Held as a String rather than a boolean, so any yes or no meaning travels as text, and
		 * null means it was never set.
		 */
		private String tHasGradeExam;
		private int tIdx;
		private int tLessonCount;
		private int tLevel;
		/**
		 * Values above Integer.MAX_VALUE (2147483647) cannot be held, and setTPayIncome stores
		 * whatever int it receives, negatives included.
		 */
		private int tPayIncome;
		private int tPayIncomeCount;
		/**
		 * tRating, tRatingCount and tRatingSum are stored independently and never derived from one
		 * another, so a sum of 45 over 10 ratings stays 45 and 10; any average, 4 with int
		 * division or 4.5 with double, is left to the caller.
		 */
		private int tRating;
		private int tRatingCount;
		private int tRatingSum;
		private int tStatus;
		private String tTeachingExp;
		private String tUse;
		private int uIdx;

		public long getAmCode() {
			return amCode;
		}

		/**
		 * No Teacher setter validates anything; each assigns its argument straight to the field,
		 * so the object holds whatever the last call passed.
		 */
		public void setAmCode(long amCode) {
			this.amCode = amCode;
		}

		public int getCrCode() {
			return crCode;
		}

		public void setCrCode(int crCode) {
			this.crCode = crCode;
		}

		public int getSmCode() {
			return smCode;
		}

		public void setSmCode(int smCode) {
			this.smCode = smCode;
		}

		public int getTAssignCancelCount() {
			return tAssignCancelCount;
		}

		public void setTAssignCancelCount(int tAssignCancelCount) {
			this.tAssignCancelCount = tAssignCancelCount;
		}

		public int getTAssignCount() {
			return tAssignCount;
		}

		public void setTAssignCount(int tAssignCount) {
			this.tAssignCount = tAssignCount;
		}

		public int getTFinalRIdx() {
			return tFinalRIdx;
		}

		public void setTFinalRIdx(int tFinalRIdx) {
			this.tFinalRIdx = tFinalRIdx;
		}

		public int getTFinalSIdx() {
			return tFinalSIdx;
		}

		public void setTFinalSIdx(int tFinalSIdx) {
			this.tFinalSIdx = tFinalSIdx;
		}

		public String getTFinalSchool() {
			return tFinalSchool;
		}

		public void setTFinalSchool(String tFinalSchool) {
			this.tFinalSchool = tFinalSchool;
		}

		public String getTFinalSchoolMajor() {
			return tFinalSchoolMajor;
		}

		public void setTFinalSchoolMajor(String tFinalSchoolMajor) {
			this.tFinalSchoolMajor = tFinalSchoolMajor;
		}

		public String getTFinalSchoolName() {
			return tFinalSchoolName;
		}

		public void setTFinalSchoolName(String tFinalSchoolName) {
			this.tFinalSchoolName = tFinalSchoolName;
		}

		public String getTGrade() {
			return tGrade;
		}

		public void setTGrade(String tGrade) {
			this.tGrade = tGrade;
		}

		public String getTGradeExamType() {
			return tGradeExamType;
		}

		public void setTGradeExamType(String tGradeExamType) {
			this.tGradeExamType = tGradeExamType;
		}

		public String getTHasGradeExam() {
			return tHasGradeExam;
		}

		public void setTHasGradeExam(String tHasGradeExam) {
			this.tHasGradeExam = tHasGradeExam;
		}

		public int getTIdx() {
			return tIdx;
		}

		public void setTIdx(int tIdx) {
			this.tIdx = tIdx;
		}

		public int getTLessonCount() {
			return tLessonCount;
		}

		public void setTLessonCount(int tLessonCount) {
			this.tLessonCount = tLessonCount;
		}

		public int getTLevel() {
			return tLevel;
		}

		public void setTLevel(int tLevel) {
			this.tLevel = tLevel;
		}

		public int getTPayIncome() {
			return tPayIncome;
		}

		public void setTPayIncome(int tPayIncome) {
			this.tPayIncome = tPayIncome;
		}

		public int getTPayIncomeCount() {
			return tPayIncomeCount;
		}

		public void setTPayIncomeCount(int tPayIncomeCount) {
			this.tPayIncomeCount = tPayIncomeCount;
		}

		public int getTRating() {
			return tRating;
		}

		public void setTRating(int tRating) {
			this.tRating = tRating;
		}

		public int getTRatingCount() {
			return tRatingCount;
		}

		public void setTRatingCount(int tRatingCount) {
			this.tRatingCount = tRatingCount;
		}

		public int getTRatingSum() {
			return tRatingSum;
		}

		public void setTRatingSum(int tRatingSum) {
			this.tRatingSum = tRatingSum;
		}

		public int getTStatus() {
			return tStatus;
		}

		public void setTStatus(int tStatus) {
			this.tStatus = tStatus;
		}

		public String getTTeachingExp() {
			return tTeachingExp;
		}

		public void setTTeachingExp(String tTeachingExp) {
			this.tTeachingExp = tTeachingExp;
		}

		public String getTUse() {
			return tUse;
		}

		public void setTUse(String tUse) {
			this.tUse = tUse;
		}

		public int getUIdx() {
			return uIdx;
		}

		public void setUIdx(int uIdx) {
			this.uIdx = uIdx;
		}
	}
	/**
	 * One student record; Data keeps a List of these, so a login may carry several, or none when
	 * the list is empty or null. Like Teacher it is non-static, so building one by hand takes an
	 * enclosing reply, e.g. res.new Student().
	 */
	public class Student {

		/**
		 * amCode, sIdx, smCode and uIdx are Strings here, while Teacher uses long or int for
		 * amCode, smCode and uIdx; a Teacher amCode of 12 and a Student amCode of "12" match only
		 * after one side is converted.
		 */
		private String amCode;
		/**
		 * An int, so a student without this value reads as 0, not null.
		 */
		private int exclusiveTIdx;
		private int sAssignCancelCount;
		private int sAssignCount;
		private String sCurrentCourse;
		/**
		 * This int sits beside a String sFinalDoneTIdx, so the two come back through getters of
		 * different return types.
		 */
		private int sFinalDoneRIdx;
		private String sFinalDoneTIdx;
		private String sGrade;
		private String sGradeExamType;
		private String sHasGradeExam;
		private String sIdx;
		private int sLessonCount;
		private String sLessonExp;
		private int sLevel;
		private int sPayAmount;
		private int sPayCount;
		/**
		 * sRating, sRatingCount and sRatingSum follow Teacher's pattern: all three are stored as
		 * given and never recomputed from one another.
		 */
		private int sRating;
		private int sRatingCount;
		private int sRatingSum;
		private String sUse;
		private String smCode;
		private String uIdx;
		/**
		 * wxAvatarUrl, wxNickName and wxOpenId are plain strings with no format check, each null
		 * until set.
		 */
		private String wxAvatarUrl;
		private String wxNickName;
		private String wxOpenId;

		public String getAmCode() {
			return amCode;
		}

		public void setAmCode(String amCode) {
			this.amCode = amCode;
		}

		public int getExclusiveTIdx() {
			return exclusiveTIdx;
		}

		public void setExclusiveTIdx(int exclusiveTIdx) {
			this.exclusiveTIdx = exclusiveTIdx;
		}

		public int getSAssignCancelCount() {
			return sAssignCancelCount;
		}

		public void setSAssignCancelCount(int sAssignCancelCount) {
			this.sAssignCancelCount = sAssignCancelCount;
		}

		public int getSAssignCount() {
			return sAssignCount;
		}

		public void setSAssignCount(int sAssignCount) {
			this.sAssignCount = sAssignCount;
		}

		public String getSCurrentCourse() {
			return sCurrentCourse;
		}

		public void setSCurrentCourse(String sCurrentCourse) {
			this.sCurrentCourse = sCurrentCourse;
		}

		public int getSFinalDoneRIdx() {
			return sFinalDoneRIdx;
		}

		public void setSFinalDoneRIdx(int sFinalDoneRIdx) {
			this.sFinalDoneRIdx = sFinalDoneRIdx;
		}

		public String getSFinalDoneTIdx() {
			return sFinalDoneTIdx;
		}

		public void setSFinalDoneTIdx(String sFinalDoneTIdx) {
			this.sFinalDoneTIdx = sFinalDoneTIdx;
		}

		public String getSGrade() {
			return sGrade;
		}

		public void setSGrade(String sGrade) {
			this.sGrade = sGrade;
		}

		public String getSGradeExamType() {
			return sGradeExamType;
		}

		public void setSGradeExamType(String sGradeExamType) {
			this.sGradeExamType = sGradeExamType;
		}

		public String getSHasGradeExam() {
			return sHasGradeExam;
		}

		public void setSHasGradeExam(String sHasGradeExam) {
			this.sHasGradeExam = sHasGradeExam;
		}

		public String getSIdx() {
			return sIdx;
		}

		public void setSIdx(String sIdx) {
			this.sIdx = sIdx;
		}

		public int getSLessonCount() {
			return sLessonCount;
		}

		public void setSLessonCount(int sLessonCount) {
			this.sLessonCount = sLessonCount;
		}

		public String getSLessonExp() {
			return sLessonExp;
		}

		public void setSLessonExp(String sLessonExp) {
			this.sLessonExp = sLessonExp;
		}

		public int getSLevel() {
			return sLevel;
		}

		public void setSLevel(int sLevel) {
			this.sLevel = sLevel;
		}

		public int getSPayAmount() {
			return sPayAmount;
		}

		public void setSPayAmount(int sPayAmount) {
			this.sPayAmount = sPayAmount;
		}

		public int getSPayCount() {
			return sPayCount;
		}

		public void setSPayCount(int sPayCount) {
			this.sPayCount = sPayCount;
		}

		public int getSRating() {
			return sRating;
		}

		public void setSRating(int sRating) {
			this.sRating = sRating;
		}

		public int getSRatingCount() {
			return sRatingCount;
		}

		public void setSRatingCount(int sRatingCount) {
			this.sRatingCount = sRatingCount;
		}

		public int getSRatingSum() {
			return sRatingSum;
		}

		public void setSRatingSum(int sRatingSum) {
			this.sRatingSum = sRatingSum;
		}

		public String getSUse() {
			return sUse;
		}

		public void setSUse(String sUse) {
			this.sUse = sUse;
		}

		public String getSmCode() {
			return smCode;
		}

		public void setSmCode(String smCode) {
			this.smCode = smCode;
		}

		public String getUIdx() {
			return uIdx;
		}

		public void setUIdx(String uIdx) {
			this.uIdx = uIdx;
		}

		public String getWxAvatarUrl() {
			return wxAvatarUrl;
		}

		public void setWxAvatarUrl(String wxAvatarUrl) {
			this.wxAvatarUrl = wxAvatarUrl;
		}

		public String getWxNickName() {
			return wxNickName;
		}

		public void setWxNickName(String wxNickName) {
			this.wxNickName = wxNickName;
		}

		public String getWxOpenId() {
			return wxOpenId;
		}

		public void setWxOpenId(String wxOpenId) {
			this.wxOpenId = wxOpenId;
		}
	}
	/**
	 * Lower-case class name, matched by the field of the same name in Data. Its thirteen fields
	 * are all package-private Strings, so besides the accessors, same-package code can assign them
	 * directly.
	 */
	public class academyMaster
	{
		/**
		 * amArea1 to amArea4 are four independent strings; none is combined with or checked
		 * against another here.
		 */
		String amArea1;
		String amArea2;
		String amArea3;
		String amArea4;
		String amCode;
		String amDtRegist;
		String amLogo;
		String amName;
		String amPerson;
		String amTel;
		String amUse;
		String appTitle;
		String teacherType;

		public String getAmArea1() {
			return amArea1;
		}

		public void setAmArea1(String amArea1) {
			this.amArea1 = amArea1;
		}

		public String getAmArea2() {
			return amArea2;
		}

		public void setAmArea2(String amArea2) {
			this.amArea2 = amArea2;
		}

		public String getAmArea3() {
			return amArea3;
		}

		public void setAmArea3(String amArea3) {
			this.amArea3 = amArea3;
		}

		public String getAmArea4() {
			return amArea4;
		}

		public void setAmArea4(String amArea4) {
			this.amArea4 = amArea4;
		}

		public String getAmCode() {
			return amCode;
		}

		public void setAmCode(String amCode) {
			this.amCode = amCode;
		}

		/**
		 * Kept as a String with no date parsing here, so its format is whatever was stored.
		 */
		public String getAmDtRegist() {
			return amDtRegist;
		}

		public void setAmDtRegist(String amDtRegist) {
			this.amDtRegist = amDtRegist;
		}

		public String getAmLogo() {
			return amLogo;
		}

		public String getAmName() {
			return amName;
		}

		public void setAmName(String amName) {
			this.amName = amName;
		}

		public String getAmPerson() {
			return amPerson;
		}

		public void setAmPerson(String amPerson) {
			this.amPerson = amPerson;
		}

		public String getAmTel() {
			return amTel;
		}

		public void setAmTel(String amTel) {
			this.amTel = amTel;
		}

		public String getAmUse() {
			return amUse;
		}

		public void setAmUse(String amUse) {
			this.amUse = amUse;
		}

		public String getAppTitle() {
			return appTitle;
		}

		public void setAppTitle(String appTitle) {
			this.appTitle = appTitle;
		}

		public String getTeacherType() {
			return teacherType;
		}

		public void setTeacherType(String teacherType) {
			this.teacherType = teacherType;
		}
	}
	/**
	 * Top-level payload of the login reply, reached through getData. Its getters return the stored
	 * references themselves, so changing the List from getStudent, or the objects from getTeacher
	 * or getMemberInfo, changes what this Data holds.
	 */
	public class Data {

		/**
		 * accessToken is a plain string with no expiry or format handling here; setAccessToken
		 * replaces the old value outright, and refreshToken below works the same way.
		 */
		private String accessToken;
		private String atIdx;

		public academyMaster getAcademyMaster() {
			return academyMaster;
		}

		/**
		 * Declared between methods and without private, unlike the other fields. Field position
		 * does not change behaviour, and package-private access lets same-package code assign it,
		 * since Data has no setter for it.
		 */
		academyMaster academyMaster;


		public String getAccessToken() {
			return accessToken;
		}

		public String getAtIdx() {
			return atIdx;
		}

		public MemberInfoBean getMemberInfo() {
			return memberInfo;
		}

		public String getRefreshToken() {
			return refreshToken;
		}

		public List<Student> getStudent() {
			return student;
		}

		public Teacher getTeacher() {
			return teacher;
		}

		public String getUIdx() {
			return uIdx;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public void setAtIdx(String atIdx) {
			this.atIdx = atIdx;
		}

		public void setMemberInfo(MemberInfoBean memberInfo) {
			this.memberInfo = memberInfo;
		}

		public void setRefreshToken(String refreshToken) {
			this.refreshToken = refreshToken;
		}

		public void setStudent(List<Student> student) {
			this.student = student;
		}

		public void setTeacher(Teacher teacher) {
			this.teacher = teacher;
		}

		public void setUIdx(String uIdx) {
			this.uIdx = uIdx;
		}

		/**
		 * Declared after their accessors; placement has no effect because none has an initializer,
		 * so each reference field starts as null.
		 */
		private MemberInfoBean memberInfo;
		private String refreshToken;
		/**
		 * A List, not an array; getStudent returns null when it was never set, so a loop over it
		 * needs a null check as well as handling for an empty list.
		 */
		private List<Student> student;
		private Teacher teacher;
		/**
		 * A String here, while Teacher and MemberInfoBean hold uIdx as an int; "42" here equals 42
		 * there only after Integer.parseInt or String.valueOf.
		 */
		private String uIdx;

	}
	/**
	 * Static nested class, so unlike Teacher or Student it can be created with plain new
	 * MemberInfoBean(), without an enclosing reply; unset int counters read 0 and unset Strings
	 * null.
	 */
	public static class MemberInfoBean {

		private int umIdx;
		private int uIdx;
		private int mpIdx;
		private String mpType;
		private String mpName;
		/**
		 * Counts such as experienceClassCount and weeklyLiveCount are ints stored as given;
		 * nothing here lowers them on use or resets them.
		 */
		private int experienceClassCount;
		private int weeklyLiveCount;
		private int weeklyLiveMessageCount;
		private int weeklyLiveMicrophoneCount;
		private int offlineActivityCount;
		private int signCardCount;
		/**
		 * pointCard through applyThreeClass are Strings, so whatever flag or level they carry is
		 * text, and null means not set.
		 */
		private String pointCard;
		private String birthdayGift;
		private String emoticonApp;
		private String emoticonWx;
		private String videoRights;
		private String buyMemberDiscount;
		private String buyDiscount;
		private String pianoMatch;
		private String applyTeacherComment;
		private String applyThreeClass;
		private String umDtRegist;
		/**
		 * startTime, expireTime, startTimeStr and expireTimeStr are four independent strings;
		 * setting startTime does not update startTimeStr, so a caller that changes one of a pair
		 * must keep the other in step itself.
		 */
		private String startTime;
		private String expireTime;
		private String startTimeStr;
		private String expireTimeStr;

		public int getUmIdx() {
			return umIdx;
		}

		public void setUmIdx(int umIdx) {
			this.umIdx = umIdx;
		}

		public int getUIdx() {
			return uIdx;
		}

		public void setUIdx(int uIdx) {
			this.uIdx = uIdx;
		}

		public int getMpIdx() {
			return mpIdx;
		}

		public void setMpIdx(int mpIdx) {
			this.mpIdx = mpIdx;
		}

		public String getMpType() {
			return mpType;
		}

		public void setMpType(String mpType) {
			this.mpType = mpType;
		}

		public String getMpName() {
			return mpName;
		}

		public void setMpName(String mpName) {
			this.mpName = mpName;
		}

		public int getExperienceClassCount() {
			return experienceClassCount;
		}

		public void setExperienceClassCount(int experienceClassCount) {
			this.experienceClassCount = experienceClassCount;
		}

		public int getWeeklyLiveCount() {
			return weeklyLiveCount;
		}

		public void setWeeklyLiveCount(int weeklyLiveCount) {
			this.weeklyLiveCount = weeklyLiveCount;
		}

		public int getWeeklyLiveMessageCount() {
			return weeklyLiveMessageCount;
		}

		public void setWeeklyLiveMessageCount(int weeklyLiveMessageCount) {
			this.weeklyLiveMessageCount = weeklyLiveMessageCount;
		}

		public int getWeeklyLiveMicrophoneCount() {
			return weeklyLiveMicrophoneCount;
		}

		public void setWeeklyLiveMicrophoneCount(int weeklyLiveMicrophoneCount) {
			this.weeklyLiveMicrophoneCount = weeklyLiveMicrophoneCount;
		}

		public int getOfflineActivityCount() {
			return offlineActivityCount;
		}

		public void setOfflineActivityCount(int offlineActivityCount) {
			this.offlineActivityCount = offlineActivityCount;
		}

		public int getSignCardCount() {
			return signCardCount;
		}

		public void setSignCardCount(int signCardCount) {
			this.signCardCount = signCardCount;
		}

		public String getPointCard() {
			return pointCard;
		}

		public void setPointCard(String pointCard) {
			this.pointCard = pointCard;
		}

		public String getBirthdayGift() {
			return birthdayGift;
		}

		public void setBirthdayGift(String birthdayGift) {
			this.birthdayGift = birthdayGift;
		}

		public String getEmoticonApp() {
			return emoticonApp;
		}

		public void setEmoticonApp(String emoticonApp) {
			this.emoticonApp = emoticonApp;
		}

		public String getEmoticonWx() {
			return emoticonWx;
		}

		public void setEmoticonWx(String emoticonWx) {
			this.emoticonWx = emoticonWx;
		}

		public String getVideoRights() {
			return videoRights;
		}

		public void setVideoRights(String videoRights) {
			this.videoRights = videoRights;
		}

		public String getBuyMemberDiscount() {
			return buyMemberDiscount;
		}

		public void setBuyMemberDiscount(String buyMemberDiscount) {
			this.buyMemberDiscount = buyMemberDiscount;
		}

		public String getBuyDiscount() {
			return buyDiscount;
		}

		public void setBuyDiscount(String buyDiscount) {
			this.buyDiscount = buyDiscount;
		}

		public String getPianoMatch() {
			return pianoMatch;
		}

		public void setPianoMatch(String pianoMatch) {
			this.pianoMatch = pianoMatch;
		}

		public String getApplyTeacherComment() {
			return applyTeacherComment;
		}

		public void setApplyTeacherComment(String applyTeacherComment) {
			this.applyTeacherComment = applyTeacherComment;
		}

		public String getApplyThreeClass() {
			return applyThreeClass;
		}

		public void setApplyThreeClass(String applyThreeClass) {
			this.applyThreeClass = applyThreeClass;
		}

		public String getUmDtRegist() {
			return umDtRegist;
		}

		public void setUmDtRegist(String umDtRegist) {
			this.umDtRegist = umDtRegist;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getExpireTime() {
			return expireTime;
		}

		public void setExpireTime(String expireTime) {
			this.expireTime = expireTime;
		}

		public String getStartTimeStr() {
			return startTimeStr;
		}

		public void setStartTimeStr(String startTimeStr) {
			this.startTimeStr = startTimeStr;
		}

		public String getExpireTimeStr() {
			return expireTimeStr;
		}

		public void setExpireTimeStr(String expireTimeStr) {
			this.expireTimeStr = expireTimeStr;
		}
	}
}
