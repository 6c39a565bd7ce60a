/*
 * Models a paged reply made of an authorization block and a data block, where data holds paging
 * details, an integer count and a list of string-valued records that each carry a nested set of
 * image URLs. The outer class exposes authorization and data, and data exposes paging, count and
 * the record list. Every nested type is a non-static inner class, so creating one by hand needs an
 * enclosing GetLikeTeacherRes instance (outer.new data()). Nothing in these classes assigns the
 * fields; they are only read through getters.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetLikeTeacherRes extends BaseProtocolRes {
    /**
     * Stays null unless assigned from outside this class, so callers must check it before calling
     * getExpired or getLoginType.
     */
    authorization authorization;
    /**
     * May be null as well, in which case getData returns null and any chained getPaging or getList
     * call throws.
     */
    data data;

    public GetLikeTeacherRes.authorization getAuthorization() {
        return authorization;
    }

    public GetLikeTeacherRes.data getData() {
        return data;
    }

    public class data {
        paging paging;
        /**
         * Held as an int, so an unassigned count reads as 0, while paging.count is a String that
         * reads as null; the two are separate values and nothing here keeps them equal.
         */
        int count;
        /**
         * The element type is the inner class list below, not java.util.List; the field may be
         * null as well as empty, so check it before iterating.
         */
        ArrayList<list> list;

        public paging getPaging() {
            return paging;
        }

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }
    }

    /**
     * One record of the entry list. Every value, including counts, ratings, indexes and the
     * registration date, is kept as a String, so any arithmetic or comparison needs parsing with a
     * guard for null or non-numeric text.
     */
    public class list {
        String ltIdx;
        String sIdx;
        String tIdx;
        String smCode;
        String ltLevel;
        String ltDtRegist;
        /**
         * tRating, tRatingCount and tRatingSum are three separate strings; no code here derives
         * one from the others, so a caller must not assume they agree.
         */
        String tRating;
        String tRatingCount;
        String tRatingSum;
        String tTeachingExp;
        String tFinalSIdx;
        String tFinalRIdx;
        String tFinalSchool;
        String tFinalSchoolName;
        String crCode;
        String uIdx;
        String uAddr1;
        String uAddr2;
        String uAddr3;
        String uAddr4;
        String uBirthday;
        String uEmail;
        String uGender;
        String uName;
        String uType;
        String uPhoneCountry;
        String uPhone;
        String uId;
        String tLessonCount;
        /**
         * usProfileImg is a plain string while usProfileImgUrl is a nested object with thumb,
         * large and original variants; either can be null independently of the other.
         */
        String usProfileImg;
        usProfileImgUrl usProfileImgUrl;

        public String getCrCode() {
            return crCode;
        }

        public String getLtDtRegist() {
            return ltDtRegist;
        }

        public String getLtIdx() {
            return ltIdx;
        }

        public String getLtLevel() {
            return ltLevel;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
        }

        /**
         * Getters for fields that start with one lowercase letter keep it lowercase (getsIdx,
         * gettIdx, getuName), so call sites must use these exact spellings.
         */
        public String getsIdx() {
            return sIdx;
        }

        public String gettFinalRIdx() {
            return tFinalRIdx;
        }

        public String gettFinalSIdx() {
            return tFinalSIdx;
        }

        public String gettFinalSchool() {
            return tFinalSchool;
        }

        public String gettFinalSchoolName() {
            return tFinalSchoolName;
        }

        public String gettIdx() {
            return tIdx;
        }

        public String gettLessonCount() {
            return tLessonCount;
        }

        public String gettRating() {
            return tRating;
        }

        public String gettRatingCount() {
            return tRatingCount;
        }

        public String gettRatingSum() {
            return tRatingSum;
        }

        public String gettTeachingExp() {
            return tTeachingExp;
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

        public String getuName() {
            return uName;
        }

        public String getuPhone() {
            return uPhone;
        }

        public String getuPhoneCountry() {
            return uPhoneCountry;
        }

        public String getuType() {
            return uType;
        }
    }

    /**
     * Every paging value, even page numbers and totals, is a String that may be null, so convert
     * it inside a guard before doing any page arithmetic.
     */
    public class paging {
        String topIndex;
        String nextJumpPage;
        String pageEnd;
        String pagingSize;
        String pageBegin;
        String count;
        String page;
        String lineSize;
        String preJumpPage;
        String totalRecords;
        String totalPage;

        public String getCount() {
            return count;
        }

        public String getLineSize() {
            return lineSize;
        }

        public String getNextJumpPage() {
            return nextJumpPage;
        }

        public String getPage() {
            return page;
        }

        public String getPageBegin() {
            return pageBegin;
        }

        public String getPageEnd() {
            return pageEnd;
        }

        public String getPagingSize() {
            return pagingSize;
        }

        public String getPreJumpPage() {
            return preJumpPage;
        }

        public String getTopIndex() {
            return topIndex;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public String getTotalRecords() {
            return totalRecords;
        }
    }

    public class authorization {
        String loginType;
        String expired;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }

    /**
     * Three URL variants of one profile image; a caller that picks one size gets null when that
     * variant was never set.
     */
    public class usProfileImgUrl {

        String thumb;
        String large;
        String original;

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

}
