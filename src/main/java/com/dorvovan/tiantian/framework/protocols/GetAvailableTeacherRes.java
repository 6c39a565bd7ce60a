/*
 * Response model for the teacher lookup: an authorization block with expired and loginType
 * strings, and a data block with an int count, a paging object and a list of teacher entries that
 * each carry a usProfileImgUrl. usProfileImgUrl here holds thumb, large and original but no
 * banner, and it is a different type from the class of the same name in
 * GetAvailableTeacherByGroupRes, so values cannot be shared between the two responses without
 * copying.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetAvailableTeacherRes extends BaseProtocolRes {
    /**
     * authorization and data are both null until set from outside.
     */
    authorization authorization;
    data data;

    public GetAvailableTeacherRes.authorization getAuthorization() {
        return authorization;
    }

    public GetAvailableTeacherRes.data getData() {
        return data;
    }


    public class authorization {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }

    public class data {
        /**
         * The only int field in this model; a count that was never set reads as 0, not null.
         */
        int count;
        GetAvailableTeacherRes.paging paging;
        ArrayList<GetAvailableTeacherRes.list> list;

        public int getCount() {
            return count;
        }

        public GetAvailableTeacherRes.paging getPaging() {
            return paging;
        }

        public ArrayList<GetAvailableTeacherRes.list> getList() {
            return list;
        }
    }

    /**
     * Every paging value is a string, so page arithmetic needs parsing first: in Java "2" + 1
     * yields "21", not 3.
     */
    public class paging {
        String page;
        String pageBegin;
        String pageEnd;
        String pagingSize;
        String topIndex;
        String lineSize;
        String preJumpPage;
        String nextJumpPage;
        String totalRecords;
        String totalPage;
        String count;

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

    /**
     * This inner class named list is not java.util.List; data.list is an ArrayList of these
     * entries.
     */
    public class list {
        String smCode;
        String tIdx;
        String tsIdx;
        String uIdx;
        String uId;
        String uName;
        String tLessonCount;
        String tRating;
        String likeTeacher;
        String usProfileImg;
        /**
         * Qualified as GetAvailableTeacherRes.usProfileImgUrl, the three-size image class declared
         * at the end of this file.
         */
        GetAvailableTeacherRes.usProfileImgUrl usProfileImgUrl;
        String myClass;

        public String getMyClass() {
            return myClass;
        }

        public String getLikeTeacher() {
            return likeTeacher;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getTsIdx() {
            return tsIdx;
        }

        public String getUsProfileImg() {
            return usProfileImg;
        }

        public GetAvailableTeacherRes.usProfileImgUrl getUsProfileImgUrl() {
            return usProfileImgUrl;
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

        public String getuId() {
            return uId;
        }

        public String getuIdx() {
            return uIdx;
        }

        public String getuName() {
            return uName;
        }
    }

    /**
     * Each getter returns null for a size that was never set.
     */
    public class usProfileImgUrl {
        String large;
        String thumb;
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
