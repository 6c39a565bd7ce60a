/*
 * Models the reply for the signed-in account: one data object holding a single user record and a
 * list of student records, plus a nested object with profile image addresses. Every scalar value
 * is a String, including counts, amounts and ratings, so callers must parse numbers themselves.
 * Readers go through getData(), then getUser() or getStudent(). Nothing in these classes assigns
 * the fields. The nested types are inner (non-static) classes, so each instance belongs to an
 * enclosing GetUserMeRes.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetUserMeRes extends BaseProtocolRes {

    /**
     * Single payload object; getData() returns it as is, so it reads null until something fills
     * it.
     */
    data data;

    public data getData() {
        return data;
    }

    /**
     * One student record tied to the account; getters keep a lowercase prefix (getsGrade for
     * sGrade), while smCode breaks the pattern with getSmCode.
     */
    public class student {

        String sIdx;
        String uIdx;
        String sGrade;
        String sGradeExamType;
        String sLevel;
        /**
         * Counters such as sAssignCount, sPayCount and sLessonCount arrive as text;
         * Integer.parseInt throws NumberFormatException on null or non-numeric values, so callers
         * converting them must handle that.
         */
        String sAssignCount;
        String sAssignCancelCount;
        String sCurrentCourse;
        String sPayCount;
        String sPayAmount;
        String sHasGradeExam;
        String sFinalDoneTIdx;
        String sFinalDoneRIdx;
        /**
         * sRating sits beside sRatingSum and sRatingCount, all strings; an average built from sum
         * and count must parse both first and must handle a count of "0" before dividing.
         */
        String sRating;
        String sLessonExp;
        String sRatingSum;
        String sRatingCount;
        String sLessonCount;
        String sUse;
        String smCode;

        public String getSmCode() {
            return smCode;
        }

        public String getsAssignCancelCount() {
            return sAssignCancelCount;
        }

        public String getsAssignCount() {
            return sAssignCount;
        }

        public String getsCurrentCourse() {
            return sCurrentCourse;
        }

        public String getsFinalDoneRIdx() {
            return sFinalDoneRIdx;
        }

        public String getsFinalDoneTIdx() {
            return sFinalDoneTIdx;
        }

        public String getsGrade() {
            return sGrade;
        }

        public String getsGradeExamType() {
            return sGradeExamType;
        }

        public String getsHasGradeExam() {
            return sHasGradeExam;
        }

        public String getsIdx() {
            return sIdx;
        }

        public String getsLessonCount() {
            return sLessonCount;
        }

        public String getsLessonExp() {
            return sLessonExp;
        }

        public String getsLevel() {
            return sLevel;
        }

        public String getsPayAmount() {
            return sPayAmount;
        }

        public String getsPayCount() {
            return sPayCount;
        }

        public String getsRating() {
            return sRating;
        }

        public String getsRatingCount() {
            return sRatingCount;
        }

        public String getsRatingSum() {
            return sRatingSum;
        }

        public String getsUse() {
            return sUse;
        }

        public String getuIdx() {
            return uIdx;
        }
    }

    /**
     * Account record for the signed-in user; uName is public and readable directly as well as
     * through getuName(), while the other fields are reachable only through getters or from inside
     * this package.
     */
    public class user {

        String uIdx;
        String amCode;
        String payFlag;
        String mCode;
        String atIdx;
        String msCode;
        String pmCode;
        String uType;
        String uStatus;
        String uId;
        public String uName;
        String uPhoneCountry;
        String uPhone;
        String uEmail;
        String uAddr1;
        String uAddr2;
        String uAddr3;
        String uAddr4;
        String uDtRegist;
        String uDtSecede;
        String uIp;
        String uBirthday;
        String uGender;
        String usProfileImg;
        /**
         * usProfileImg above is a plain string, but this field is a nested usProfileImgUrl object
         * holding three image variants.
         */
        usProfileImgUrl usProfileImgUrl;
        String usRecommenderUIdx;
        String usRecommenderCount;

        public String getAmCode() {
            return amCode;
        }

        public String getAtIdx() {
            return atIdx;
        }

        public String getMsCode() {
            return msCode;
        }

        public String getPayFlag() {
            return payFlag;
        }

        public String getPmCode() {
            return pmCode;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public GetUserMeRes.usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        public String getUsRecommenderCount() {
            return usRecommenderCount;
        }

        public String getUsRecommenderUIdx() {
            return usRecommenderUIdx;
        }

        public String getmCode() {
            return mCode;
        }

        public String getuAddr1() {
            return uAddr1;
        }

        public String getuAddr2() {
            return uAddr2;
        }

        public String getuAddr3() {
            return uAddr3;
        }

        public String getuAddr4() {
            return uAddr4;
        }

        public String getuBirthday() {
            return uBirthday;
        }

        public String getuDtRegist() {
            return uDtRegist;
        }

        public String getuDtSecede() {
            return uDtSecede;
        }

        public String getuEmail() {
            return uEmail;
        }

        public String getuGender() {
            return uGender;
        }

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuIp() {
            return uIp;
        }

        public String getuName() {
            return uName;
        }

        public String getuPhone() {
            return uPhone;
        }

        public String getuPhoneCountry() {
            return uPhoneCountry;
        }

        public String getuStatus() {
            return uStatus;
        }

        public String getuType() {
            return uType;
        }
    }

    /**
     * Three variants of the profile image address; thumb is public, while original and large are
     * read only through getters.
     */
    public class usProfileImgUrl {

        String original;
        String large;
        public String thumb;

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
     * Root of the payload: one user plus an ArrayList of student entries that may hold zero or
     * more records. getStudent() returns the list itself, not a copy, so changes made through it
     * are seen by every reader of this response.
     */
    public class data {
        user user;
        ArrayList<student> student;

        public ArrayList<student> getStudent() {
            return student;
        }

        public user getUser() {
            return user;
        }
    }
}
