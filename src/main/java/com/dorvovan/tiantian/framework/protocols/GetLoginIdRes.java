/*
 * Models the reply to an id-and-password login. The outer response exposes one data object
 * carrying the session values (uIdx, atIdx, accessToken, refreshToken), a list of student records,
 * one academyMaster record and an optional MemberInfoBean. data, student and academyMaster are
 * non-static inner classes that need an enclosing GetLoginIdRes instance, while MemberInfoBean is
 * static and can be created alone. Most values are Strings even when they look numeric; only
 * MemberInfoBean uses int fields, which read as 0 when never set.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetLoginIdRes extends BaseProtocolRes {

    data data;

    public GetLoginIdRes.data getData() {
        return data;
    }

    /**
     * Payload of the login reply. Only memberInfo has a setter; the other fields have getters
     * alone, so through these methods they can be read but not replaced.
     */
    public class data {
        String uIdx;
        /**
         * atIdx and refreshToken carry the same names GetLogOutReq sends, so keeping both from
         * this object lets a later logout request be built.
         */
        String atIdx;
        String accessToken;
        String refreshToken;
        /**
         * A list rather than a single record, so one login can yield several students; it may also
         * be null or empty, so code that reads get(0) must check the size first.
         */
        ArrayList<student> student;
        /**
         * Qualified with the outer class name; it is the same inner class that getAcademyMaster
         * returns unqualified.
         */
        GetLoginIdRes.academyMaster academyMaster;
        /**
         * Private, unlike the package-private fields beside it, so other code can change it only
         * through setMemberInfo; it stays null until something assigns it.
         */
        private MemberInfoBean memberInfo; //其他信息


        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public ArrayList<student> getStudent() {
            return student;
        }

        public academyMaster getAcademyMaster() {
            return academyMaster;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getAtIdx() {
            return atIdx;
        }

        /**
         * The only setter in data; it stores the reference as given, so later changes to the
         * passed bean show through getMemberInfo.
         */
        public void setMemberInfo(MemberInfoBean memberInfo) {
            this.memberInfo = memberInfo;
        }

        public MemberInfoBean getMemberInfo() {
            return memberInfo;
        }
    }

    /**
     * One student record in the login reply. Every field is a String with a matching getter and no
     * setter, so flags, counts, ratings and amounts must be parsed by callers, and null means the
     * value was never assigned.
     */
    public class student {
        String sIdx;
        String uIdx;
        String smCode;
        String smaIdx;
        String placeMap;
        String placeAddress;
        String placeName;
        String sGrade;
        String sLevel;
        /**
         * Read through getIsVisitor; the value is text, so comparisons must use equals against the
         * exact stored string rather than a boolean check.
         */
        String isVisitor;
        String sFinalDoneTIdx;
        String sFinalDoneRIdx;
        String hasSign;
        /**
         * sAssignCount and sAssignCancelCount are separate strings; nothing here subtracts one
         * from the other, so a net figure has to be computed after parsing both.
         */
        String sAssignCount;
        String sAssignCancelCount;
        String sRating;
        String sLessonCount;
        String sRatingCount;
        String sRatingSum;

        /**
         * leftDays and matchTime stay raw text; this class performs no date or number conversion
         * on them.
         */
        String leftDays;
        String matchTime;
        String sUse;
        String sPayAmount;
        String sCurrentCourse;
        String sLessonExp;
        String sPayCount;
        String sGradeExamType;
        String sHasGradeExam;

        public String getSmCode() {
            return smCode;
        }

        public String getSmaIdx() {
            return smaIdx;
        }

        public String getPlaceMap() {
            return placeMap;
        }

        public String getPlaceAddress() {
            return placeAddress;
        }

        public String getPlaceName() {
            return placeName;
        }


        public String getIsVisitor() {
            return isVisitor;
        }

        /**
         * Getters for fields that begin with one lowercase letter keep it lowercase
         * (getsAssignCount, getuIdx), while getIsVisitor, getHasSign and getLeftDays are
         * capitalised normally; call sites must match each spelling.
         */
        public String getsAssignCount() {
            return sAssignCount;
        }

        public String getsAssignCancelCount() {
            return sAssignCancelCount;
        }

        public String getsFinalDoneRIdx() {
            return sFinalDoneRIdx;
        }

        public String getsFinalDoneTIdx() {
            return sFinalDoneTIdx;
        }

        public String getsRating() {
            return sRating;
        }

        public String getsLessonCount() {
            return sLessonCount;
        }

        public String getsRatingCount() {
            return sRatingCount;
        }

        public String getsRatingSum() {
            return sRatingSum;
        }

        public String getLeftDays() {
            return leftDays;
        }

        public String getMatchTime() {
            return matchTime;
        }

        public String getsUse() {
            return sUse;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getHasSign() {
            return hasSign;
        }

        public String getsLevel() {
            return sLevel;
        }

        public String getsIdx() {
            return sIdx;
        }

        public String getsGrade() {
            return sGrade;
        }

        public String getsPayAmount() {
            return sPayAmount;
        }

        public String getsCurrentCourse() {
            return sCurrentCourse;
        }

        public String getsLessonExp() {
            return sLessonExp;
        }

        public String getsPayCount() {
            return sPayCount;
        }

        public String getsGradeExamType() {
            return sGradeExamType;
        }

        public String getsHasGradeExam() {
            return sHasGradeExam;
        }

    }//end of student

    /**
     * Academy record attached to the login reply. Every field has a getter, and every field except
     * amLogo also has a setter, so amLogo can be read but not changed through these methods.
     */
    public class academyMaster {
        String amCode;
        String amUse;
        String amName;
        String appTitle;
        /**
         * amArea1 through amArea4 are four independent strings; no code here joins them, so
         * display code must assemble them itself and skip null parts.
         */
        String amArea1;
        String amArea2;
        String amArea3;
        String amArea4;
        String amPerson;
        String amTel;
        String teacherType;
        String amLogo;
        String amDtRegist;

        /**
         * Each setter overwrites its field directly with no validation, so null or empty input
         * simply replaces the stored value.
         */
        public void setAppTitle(String appTitle) {
            this.appTitle = appTitle;
        }

        public void setAmUse(String amUse) {
            this.amUse = amUse;
        }

        public void setAmCode(String amCode) {
            this.amCode = amCode;
        }

        public void setAmName(String amName) {
            this.amName = amName;
        }

        public void setAmArea1(String amArea1) {
            this.amArea1 = amArea1;
        }

        public void setAmArea2(String amArea2) {
            this.amArea2 = amArea2;
        }

        public void setAmArea3(String amArea3) {
            this.amArea3 = amArea3;
        }

        public void setAmArea4(String amArea4) {
            this.amArea4 = amArea4;
        }

        public void setAmPerson(String amPerson) {
            this.amPerson = amPerson;
        }

        public void setAmTel(String amTel) {
            this.amTel = amTel;
        }

        public void setTeacherType(String teacherType) {
            this.teacherType = teacherType;
        }

        public void setAmDtRegist(String amDtRegist) {
            this.amDtRegist = amDtRegist;
        }

        public String getAmCode() {
            return amCode;
        }

        public String getAppTitle() {
            return appTitle;
        }

        public String getAmUse() {
            return amUse;
        }


        public String getAmName() {
            return amName;
        }

        public String getAmArea1() {
            return amArea1;
        }

        public String getAmArea2() {
            return amArea2;
        }

        public String getAmArea3() {
            return amArea3;
        }

        public String getAmArea4() {
            return amArea4;
        }

        public String getAmLogo() {
            return amLogo;
        }

        public String getAmPerson() {
            return amPerson;
        }

        public String getAmTel() {
            return amTel;
        }

        public String getTeacherType() {
            return teacherType;
        }

        public String getAmDtRegist() {
            return amDtRegist;
        }
    }

    /**
     * Static nested class, unlike the other nested types here, so it can be created with new
     * GetLoginIdRes.MemberInfoBean() without an outer instance and then passed to setMemberInfo.
     * All its fields are private, with getter and setter pairs.
     */
    public static class MemberInfoBean {

        /**
         * umIdx, uIdx and mpIdx are ints, so a value never set reads as 0 and cannot be told apart
         * from a real 0.
         */
        private int umIdx;
        private int uIdx;
        private int mpIdx;
        private String mpName;
        private String mpType;
        private String startTime;
        private String expireTime;
        /**
         * The fields from buyDiscount to buyMemberDiscount are Strings whose contents this class
         * neither parses nor checks.
         */
        private String buyDiscount;
        private String pointCard;
        private String birthdayGift;
        private String emoticonWx;
        private String emoticonApp;
        private String applyThreeClass;
        private String pianoMatch;
        private String applyTeacherComment;
        private String videoRights;
        private String buyMemberDiscount;
        /**
         * The six counts from weeklyLiveCount to offlineActivityCount are ints defaulting to 0, so
         * a caller that limits an action by them sees 0 both when the count is zero and when it
         * was never set.
         */
        private int weeklyLiveCount;
        private int weeklyLiveMessageCount;
        private int weeklyLiveMicrophoneCount;
        private int experienceClassCount;
        private int signCardCount;
        private int offlineActivityCount;
        /**
         * startTimeStr and expireTimeStr sit beside startTime and expireTime as separate strings;
         * setting one never updates the other, so callers must use one pair consistently.
         */
        private String startTimeStr;
        private String expireTimeStr;
        private String umDtRegist;

        public int getUmIdx() {
            return umIdx;
        }

        /**
         * Named getUIdx with a capital U, unlike getuIdx on data and student, so the two spellings
         * are not interchangeable when code moves between these types.
         */
        public int getUIdx() {
            return uIdx;
        }

        public int getMpIdx() {
            return mpIdx;
        }

        public String getMpName() {
            return mpName;
        }

        public String getMpType() {
            return mpType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getBuyDiscount() {
            return buyDiscount;
        }

        public String getPointCard() {
            return pointCard;
        }

        public String getBirthdayGift() {
            return birthdayGift;
        }

        public String getEmoticonWx() {
            return emoticonWx;
        }

        public String getEmoticonApp() {
            return emoticonApp;
        }

        public String getApplyThreeClass() {
            return applyThreeClass;
        }

        public String getPianoMatch() {
            return pianoMatch;
        }

        public String getApplyTeacherComment() {
            return applyTeacherComment;
        }

        public String getVideoRights() {
            return videoRights;
        }

        public String getBuyMemberDiscount() {
            return buyMemberDiscount;
        }

        public int getWeeklyLiveCount() {
            return weeklyLiveCount;
        }

        public int getWeeklyLiveMessageCount() {
            return weeklyLiveMessageCount;
        }

        public int getWeeklyLiveMicrophoneCount() {
            return weeklyLiveMicrophoneCount;
        }

        public int getExperienceClassCount() {
            return experienceClassCount;
        }

        public int getSignCardCount() {
            return signCardCount;
        }

        public int getOfflineActivityCount() {
            return offlineActivityCount;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getExpireTimeStr() {
            return expireTimeStr;
        }

        public String getUmDtRegist() {
            return umDtRegist;
        }

        public void setUmIdx(int umIdx) {
            this.umIdx = umIdx;
        }

        public void setUIdx(int uIdx) {
            this.uIdx = uIdx;
        }

        public void setMpIdx(int mpIdx) {
            this.mpIdx = mpIdx;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public void setMpType(String mpType) {
            this.mpType = mpType;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public void setBuyDiscount(String buyDiscount) {
            this.buyDiscount = buyDiscount;
        }

        public void setPointCard(String pointCard) {
            this.pointCard = pointCard;
        }

        public void setBirthdayGift(String birthdayGift) {
            this.birthdayGift = birthdayGift;
        }

        public void setEmoticonWx(String emoticonWx) {
            this.emoticonWx = emoticonWx;
        }

        public void setEmoticonApp(String emoticonApp) {
            this.emoticonApp = emoticonApp;
        }

        public void setApplyThreeClass(String applyThreeClass) {
            this.applyThreeClass = applyThreeClass;
        }

        public void setPianoMatch(String pianoMatch) {
            this.pianoMatch = pianoMatch;
        }

        public void setApplyTeacherComment(String applyTeacherComment) {
            this.applyTeacherComment = applyTeacherComment;
        }

        public void setVideoRights(String videoRights) {
            this.videoRights = videoRights;
        }

        public void setBuyMemberDiscount(String buyMemberDiscount) {
            this.buyMemberDiscount = buyMemberDiscount;
        }

        public void setWeeklyLiveCount(int weeklyLiveCount) {
            this.weeklyLiveCount = weeklyLiveCount;
        }

        public void setWeeklyLiveMessageCount(int weeklyLiveMessageCount) {
            this.weeklyLiveMessageCount = weeklyLiveMessageCount;
        }

        public void setWeeklyLiveMicrophoneCount(int weeklyLiveMicrophoneCount) {
            this.weeklyLiveMicrophoneCount = weeklyLiveMicrophoneCount;
        }

        public void setExperienceClassCount(int experienceClassCount) {
            this.experienceClassCount = experienceClassCount;
        }

        public void setSignCardCount(int signCardCount) {
            this.signCardCount = signCardCount;
        }

        public void setOfflineActivityCount(int offlineActivityCount) {
            this.offlineActivityCount = offlineActivityCount;
        }

        public void setStartTimeStr(String startTimeStr) {
            this.startTimeStr = startTimeStr;
        }

        public void setExpireTimeStr(String expireTimeStr) {
            this.expireTimeStr = expireTimeStr;
        }

        public void setUmDtRegist(String umDtRegist) {
            this.umDtRegist = umDtRegist;
        }
    }
}
