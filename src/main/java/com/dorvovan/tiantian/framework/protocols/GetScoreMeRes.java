/*
 * Holds the reply to GetScoreMeReq: an authorization block plus a data block with a count, a list
 * of score entries and a paging block. Its entries match those of GetScoreLatestRes except that
 * they carry no rTitle or sbmType, and the paging block is what the latest reply lacks. The fields
 * have no setters and keep Java defaults until they are filled from outside.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetScoreMeRes extends BaseProtocolRes {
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
     * count reads 0 and list and paging read null when the reply omits them, so check both objects
     * before use.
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

        int count;
        ArrayList<list> list;
        paging paging;
    }

    /**
     * Each value is a String. getRidx and getrDtRegist read the fields rIdx and rDtRegist, whose
     * capitalisation differs from the getter names.
     */
    public class list {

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
     * Every paging value is a String, not a number, so callers must parse them, and
     * Integer.parseInt on a missing (null) value throws NumberFormatException. For example,
     * totalPage "3" must become 3 before it is compared with page.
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
