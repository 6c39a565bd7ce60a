/*
 * Holds the reply type that GetLoginPhonecertReq names: a BaseProtocolRes with one data node. That
 * node carries the String fields uIdx, atIdx, accessToken and refreshToken, an academyMaster
 * record, a MemberInfoBean, and two lists, one of student records and one of user records. The
 * nested types match those of GetLoginPhoneRes field for field, plus the user type, yet they are
 * separate classes, so values cannot move between the two replies without copying. Only
 * memberInfo, the MemberInfoBean fields and most academyMaster fields have setters; everything
 * else is read through getters and comes back null when never filled.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetLoginPhonecertRes extends BaseProtocolRes {

    /**
     * Returns the data node as stored, or null when it was never assigned; no setter exists for
     * it.
     */
    public GetLoginPhonecertRes.data getData() {
        return data;
    }

    /**
     * Shares its name with the nested type data; Java looks up type and variable names separately,
     * so the declaration compiles.
     */
    data data;

    /**
     * As a non-static inner class, it can only be created through an enclosing
     * GetLoginPhonecertRes (outer.new data()), and each instance holds a reference back to that
     * object.
     */
    public  class data {

        String uIdx;
        String atIdx;
        String accessToken;
        String refreshToken;
        /**
         * The bare type name academyMaster resolves here to GetLoginPhonecertRes.academyMaster,
         * not the same-named class in GetLoginPhoneRes.
         */
        academyMaster academyMaster;

        public GetLoginPhonecertRes.MemberInfoBean getMemberInfo() {
            return memberInfo;
        }

        /**
         * This is the sole setter on data. Every other field here is reachable only by direct
         * assignment within the package or by reflection.
         */
        public void setMemberInfo(GetLoginPhonecertRes.MemberInfoBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        /**
         * It is private, unlike its package-private siblings, so classes outside
         * GetLoginPhonecertRes read and write memberInfo only through getMemberInfo and
         * setMemberInfo.
         */
        private GetLoginPhonecertRes.MemberInfoBean memberInfo;

        public academyMaster getAcademyMaster() {
            return academyMaster;
        }

        /**
         * The student and user lists may each be null, empty or filled independently. Nothing here
         * links a user entry to a student entry, though both carry a String uIdx.
         */
        ArrayList<student> student;
        ArrayList<user> user;

        public String getuIdx() {
            return uIdx;
        }

        public String getAtIdx() {
            return atIdx;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        /**
         * Returns the stored user list itself, so changes made through the result stay visible in
         * data.
         */
        public ArrayList<GetLoginPhonecertRes.user> getUser() {
            return user;
        }

        /**
         * Like getUser, this returns the live list rather than a copy.
         */
        public ArrayList<student> getStudent() {
            return student;
        }
    }

    /**
     * An inner class with three String fields, each with a getter only. Like data, it needs an
     * enclosing GetLoginPhonecertRes to be created.
     */
    public class user {
        String uId;
        String uName;


        public String getuId() {
            return uId;
        }



        /**
         * A String, so matching it against MemberInfoBean's int uIdx needs a conversion, for
         * example "7" parsed to 7.
         */
        String uIdx;

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }

    /**
     * This static nested class has a public getter and setter for every field, so it can be
     * created and filled without a GetLoginPhonecertRes instance. It is a distinct type from
     * GetLoginPhoneRes.MemberInfoBean despite identical fields.
     */
    public static class MemberInfoBean {

        /**
         * Unset int fields read 0 and unset String fields read null. For example, a never-assigned
         * signCardCount returns 0, indistinguishable from a stored 0.
         */
        private int mpIdx;
        private String mpName;
        private String mpType;
        private String startTime;
        private String startTimeStr;
        /**
         * expireTime and expireTimeStr are stored separately, and each setter touches only its own
         * field, so keeping them consistent is up to the caller.
         */
        private String expireTime;
        private String expireTimeStr;
        private String applyThreeClass;
        private String applyTeacherComment;
        private String emoticonApp;
        private String emoticonWx;
        private String pointCard;
        private String videoRights;
        private int weeklyLiveCount;
        private int experienceClassCount;
        private int weeklyLiveMessageCount;
        private int weeklyLiveMicrophoneCount;
        private String buyDiscount;
        private String buyMemberDiscount;
        private String birthdayGift;
        private int offlineActivityCount;
        private int signCardCount;
        private String pianoMatch;
        private int umIdx;
        private String umDtRegist;
        /**
         * This is an int, while data, user and student keep uIdx as a String.
         * Integer.parseInt("12") yields 12 for comparison, and parseInt throws
         * NumberFormatException on null.
         */
        private int uIdx;

        public int getMpIdx() {
            return mpIdx;
        }

        public void setMpIdx(int mpIdx) {
            this.mpIdx = mpIdx;
        }

        public String getMpName() {
            return mpName;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public String getMpType() {
            return mpType;
        }

        public void setMpType(String mpType) {
            this.mpType = mpType;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getExpireTimeStr() {
            return expireTimeStr;
        }

        public void setExpireTimeStr(String expireTimeStr) {
            this.expireTimeStr = expireTimeStr;
        }

        public String getApplyThreeClass() {
            return applyThreeClass;
        }

        public void setApplyThreeClass(String applyThreeClass) {
            this.applyThreeClass = applyThreeClass;
        }

        public String getApplyTeacherComment() {
            return applyTeacherComment;
        }

        public void setApplyTeacherComment(String applyTeacherComment) {
            this.applyTeacherComment = applyTeacherComment;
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

        public String getPointCard() {
            return pointCard;
        }

        public void setPointCard(String pointCard) {
            this.pointCard = pointCard;
        }

        public String getVideoRights() {
            return videoRights;
        }

        public void setVideoRights(String videoRights) {
            this.videoRights = videoRights;
        }

        public int getWeeklyLiveCount() {
            return weeklyLiveCount;
        }

        public void setWeeklyLiveCount(int weeklyLiveCount) {
            this.weeklyLiveCount = weeklyLiveCount;
        }

        public int getExperienceClassCount() {
            return experienceClassCount;
        }

        public void setExperienceClassCount(int experienceClassCount) {
            this.experienceClassCount = experienceClassCount;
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

        public String getBuyDiscount() {
            return buyDiscount;
        }

        public void setBuyDiscount(String buyDiscount) {
            this.buyDiscount = buyDiscount;
        }

        public String getBuyMemberDiscount() {
            return buyMemberDiscount;
        }

        public void setBuyMemberDiscount(String buyMemberDiscount) {
            this.buyMemberDiscount = buyMemberDiscount;
        }

        public String getBirthdayGift() {
            return birthdayGift;
        }

        public void setBirthdayGift(String birthdayGift) {
            this.birthdayGift = birthdayGift;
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

        public String getPianoMatch() {
            return pianoMatch;
        }

        public void setPianoMatch(String pianoMatch) {
            this.pianoMatch = pianoMatch;
        }

        public int getUmIdx() {
            return umIdx;
        }

        public void setUmIdx(int umIdx) {
            this.umIdx = umIdx;
        }

        public String getUmDtRegist() {
            return umDtRegist;
        }

        public void setUmDtRegist(String umDtRegist) {
            this.umDtRegist = umDtRegist;
        }

        /**
         * Capital-U getUIdx, unlike getuIdx on data, user and student.
         */
        public int getUIdx() {
            return uIdx;
        }

        public void setUIdx(int uIdx) {
            this.uIdx = uIdx;
        }
    }

    /**
     * An inner class of 28 String fields with getters and no setters; it needs an enclosing
     * GetLoginPhonecertRes to be created.
     */
    public class student {

        /**
         * Fields such as sPayCount, sPayAmount and sRatingSum arrive as Strings, so arithmetic on
         * them needs parsing first. For example, Integer.parseInt("18") gives 18, while null or
         * non-digit text makes it throw NumberFormatException.
         */
        String sAssignCount;
        String sLevel;
        String smCode;
        String sUse;
        String sLessonCount;
        String sIdx;
        String hasSign;
        String leftDays;
        String placeName;
        String sLessonExp;
        String isVisitor;
        String sGrade;
        String sAssignCancelCount;
        String sFinalDoneRIdx;
        String matchTime;
        String placeMap;
        String sHasGradeExam;
        String uIdx;
        String sPayCount;
        String sCurrentCourse;
        String placeAddress;
        String sRating;
        String sPayAmount;
        String sRatingCount;
        String sFinalDoneTIdx;
        String sGradeExamType;
        String sRatingSum;
        String smaIdx;

        /**
         * For s-prefixed fields, the getter keeps the lowercase s (getsLevel for sLevel), while
         * smCode and smaIdx get getSmCode and getSmaIdx.
         */
        public String getsAssignCount() {
            return sAssignCount;
        }

        public String getsLevel() {
            return sLevel;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getsUse() {
            return sUse;
        }

        public String getsLessonCount() {
            return sLessonCount;
        }

        public String getsIdx() {
            return sIdx;
        }

        public String getHasSign() {
            return hasSign;
        }

        public String getLeftDays() {
            return leftDays;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getsLessonExp() {
            return sLessonExp;
        }

        public String getIsVisitor() {
            return isVisitor;
        }

        public String getsGrade() {
            return sGrade;
        }

        public String getsAssignCancelCount() {
            return sAssignCancelCount;
        }

        public String getsFinalDoneRIdx() {
            return sFinalDoneRIdx;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getPlaceMap() {
            return placeMap;
        }

        public String getsHasGradeExam() {
            return sHasGradeExam;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getsPayCount() {
            return sPayCount;
        }

        public String getsCurrentCourse() {
            return sCurrentCourse;
        }

        public String getPlaceAddress() {
            return placeAddress;
        }

        public String getsRating() {
            return sRating;
        }

        public String getsPayAmount() {
            return sPayAmount;
        }

        public String getsRatingCount() {
            return sRatingCount;
        }

        public String getsFinalDoneTIdx() {
            return sFinalDoneTIdx;
        }

        public String getsGradeExamType() {
            return sGradeExamType;
        }

        public String getsRatingSum() {
            return sRatingSum;
        }

        public String getSmaIdx() {
            return smaIdx;
        }
    }

    /**
     * All 13 String fields have getters, and every one except amLogo also has a setter. amLogo can
     * only be filled by direct field access inside the package or by reflection.
     */
    public class academyMaster {

        String amArea3;
        String amTel;
        String amLogo;
        String amPerson;
        String appTitle;
        String amArea1;
        String amCode;
        String amDtRegist;
        String amName;
        String amArea2;
        String amUse;
        String amArea4;
        String teacherType;
        public String getAmArea3() {
            return amArea3;
        }

        public void setAmArea3(String amArea3) {
            this.amArea3 = amArea3;
        }

        public void setAmTel(String amTel) {
            this.amTel = amTel;
        }


        public void setAmPerson(String amPerson) {
            this.amPerson = amPerson;
        }

        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setAmArea1(String amArea1) {
            this.amArea1 = amArea1;
        }

        public void setAmCode(String amCode) {
            this.amCode = amCode;
        }

        public void setAmDtRegist(String amDtRegist) {
            this.amDtRegist = amDtRegist;
        }

        public void setAmName(String amName) {
            this.amName = amName;
        }

        public void setAmArea2(String amArea2) {
            this.amArea2 = amArea2;
        }

        public void setAmUse(String amUse) {
            this.amUse = amUse;
        }

        public void setAmArea4(String amArea4) {
            this.amArea4 = amArea4;
        }

        public void setTeacherType(String teacherType) {
            this.teacherType = teacherType;
        }


        public String getAmTel() {
            return amTel;
        }

        public String getAmLogo() {
            return amLogo;
        }

        public String getAmPerson() {
            return amPerson;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getAmArea1() {
            return amArea1;
        }

        public String getAmCode() {
            return amCode;
        }

        public String getAmDtRegist() {
            return amDtRegist;
        }

        public String getAmName() {
            return amName;
        }

        public String getAmArea2() {
            return amArea2;
        }

        public String getAmUse() {
            return amUse;
        }

        public String getAmArea4() {
            return amArea4;
        }

        public String getTeacherType() {
            return teacherType;
        }
    }
}
