/*
 * Response model for the token request. data carries uIdx, atIdx, the access and refresh tokens,
 * and a list of student records. Every field of both nested classes is a string or a list, with
 * getters only and no setters or constructors, so values arrive from outside, through code in this
 * package or through reflection.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetAccessTokenRes extends BaseProtocolRes {

    data data;

    public data getData() {
        return data;
    }

    /**
     * Inner, non-static class, so each student instance belongs to an enclosing GetAccessTokenRes
     * and cannot be built without one.
     */
    public class student{
        String sIdx;
        String uIdx;
        String smCode;
        String sCurrentCourse;
        /**
         * Amounts, counts and ratings such as sPayAmount and sLessonCount are held as strings, so
         * callers must parse them before arithmetic or numeric comparison.
         */
        String sPayAmount;
        String sPayCount;
        String sGrade;
        String sGradeExamType;
        String sLevel;
        String sLessonCount;
        String sRating;
        String sRatingSum;
        String sRatingCount;
        String sFinalDoneTIdx;
        String sFinalDoneRIdx;
        String sLessonExp;
        String sAssignCount;
        String sAssignCancelCount;
        String sHasGradeExam;
        String sUse;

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
     * Also an inner class; its fields stay null until something sets them.
     */
    public class data {

        String uIdx;
        String atIdx;
        String atAccessToken;

        String refreshToken;

        /**
         * getStudent hands back this list itself, so a caller that changes the returned list
         * changes the response object.
         */
        ArrayList<student> student;

        /**
         * Named getAccessToken, but it reads the field atAccessToken.
         */
        public String getAccessToken() {
            return atAccessToken;
        }

        public String getAtIdx() {
            return atIdx;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public ArrayList<GetAccessTokenRes.student> getStudent() {
            return student;
        }

        public String getuIdx() {
            return uIdx;
        }
    }

}
