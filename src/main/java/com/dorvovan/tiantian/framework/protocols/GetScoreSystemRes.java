/*
 * Holds the reply to GetScoreSystemReq as a three-level tree. data carries counts, a paging block
 * and a list of series entries, and each series entry carries its own list of scoreBook entries,
 * whose fields are the same as those of the GetScoreMeRes entries. The fields have no setters and
 * keep Java defaults (null, or 0 for the int count) unless they are filled from outside.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetScoreSystemRes extends BaseProtocolRes {
    authorization authorization;
    data data;

    class authorization {

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }

        String expired;
        String loginType;

    }

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }

    /**
     * Two counts sit side by side: count is an int that reads 0 when absent, and scoreCount is a
     * String that reads null; nothing here ties one to the other.
     */
    public class data {

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }

        public paging getPaging() {
            return paging;
        }

        public String getScoreCount() {
            return scoreCount;
        }

        int count;
        ArrayList<list> list;
        paging paging;
        String scoreCount;
    }

    /**
     * This is a non-static inner class of the reply. All its counts (sbCountScore,
     * sbCountScoreAvail, sbsCountBook, sbsCountBookAvail, sbsCountScore, sbsCountScoreAvail) are
     * Strings and need parsing before any arithmetic; for example, "12" and "9" must become 12 and
     * 9 before they are subtracted.
     */
    public class list {

        public String getAmCode() {
            return amCode;
        }

        public String getSbCountScore() {
            return sbCountScore;
        }

        public String getSbCountScoreAvail() {
            return sbCountScoreAvail;
        }

        public String getSbIdx() {
            return sbIdx;
        }

        public String getSbSeriesNo() {
            return sbSeriesNo;
        }

        public String getSbSubTitle() {
            return sbSubTitle;
        }

        public String getSbsCountBook() {
            return sbsCountBook;
        }

        public String getSbsCountBookAvail() {
            return sbsCountBookAvail;
        }

        public String getSbsCountScore() {
            return sbsCountScore;
        }

        public String getSbsCountScoreAvail() {
            return sbsCountScoreAvail;
        }

        public String getSbsFileName() {
            return sbsFileName;
        }

        public String getSbsIdx() {
            return sbsIdx;
        }

        public String getSbsLevel() {
            return sbsLevel;
        }

        public String getSbsTitle() {
            return sbsTitle;
        }

        public String getSbsType() {
            return sbsType;
        }

        public String getSbsUse() {
            return sbsUse;
        }

        /**
         * Returns the nested entries for this series, or null when the reply gave none, so iterate
         * only after a null check.
         */
        public ArrayList<scoreBook> getScoreBook() {
            return scoreBook;
        }

        public String getSmCode() {
            return smCode;
        }

        String sbsLevel;
        String sbCountScore;

        String sbsCountBook;
        String sbIdx;
        String sbsUse;

        String sbsCountBookAvail;
        String sbsFileName;


        String sbsTitle;
        String sbsCountScore;

        String sbSubTitle;
        String sbsCountScoreAvail;
        String sbSeriesNo;

        String sbCountScoreAvail;
        String sbsIdx;
        String sbsType;

        String smCode;
        String amCode;

        ArrayList<scoreBook> scoreBook;
    }

    /**
     * Has the same fields as an entry of GetScoreMeRes. getRidx and getrDtRegist read the fields
     * rIdx and rDtRegist.
     */
    public class scoreBook {

        public String getAmIdx() {
            return amIdx;
        }

        public String getRidx() {
            return rIdx;
        }

        public String getSbIdx() {
            return sbIdx;
        }

        public String getSbmCountPage() {
            return sbmCountPage;
        }

        public String getSbmCountUse() {
            return sbmCountUse;
        }

        public String getSbmDtRegist() {
            return sbmDtRegist;
        }

        public String getSbmIdx() {
            return sbmIdx;
        }

        public String getSbmLevel() {
            return sbmLevel;
        }

        public String getSbmOpus() {
            return sbmOpus;
        }

        public String getSbmTitle() {
            return sbmTitle;
        }

        public String getSmCode() {
            return smCode;
        }

        public String getrDtRegist() {
            return rDtRegist;
        }

        public String getuIdx() {
            return uIdx;
        }

        String amIdx;
        String sbIdx;
        String sbmIdx;
        String uIdx;
        String smCode;

        String rIdx;
        String rDtRegist;
        String sbmCountPage;

        String sbmCountUse;
        String sbmDtRegist;
        String sbmLevel;

        String sbmOpus;
        String sbmTitle;

    }

    /**
     * Every paging value is a String, and Integer.parseInt(null) throws NumberFormatException, so
     * check for null before converting. For example, page "2" and totalPage "5" become 2 and 5
     * before they are compared.
     */
    public class paging {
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

        String count;
        String page;
        String lineSize;
        String pagingSize;
        String topIndex;
        String totalRecords;
        String totalPage;
        String pageBegin;
        String pageEnd;
        String preJumpPage;
        String nextJumpPage;
    }
}
