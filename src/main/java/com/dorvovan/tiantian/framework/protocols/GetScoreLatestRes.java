/*
 * Holds the reply to GetScoreLatestReq: an authorization block, and a data block that carries a
 * count and a list of score entries. The fields have no setters, so they stay at Java defaults
 * (null, or 0 for count) unless they are filled from outside by whatever builds the object.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.ArrayList;

public class GetScoreLatestRes extends BaseProtocolRes {

    authorization authorization;
    data data;

    /**
     * Login state attached to the reply; both values are kept as raw strings and nothing here
     * parses them.
     */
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
     * count is an int, so a missing count reads as 0, while a missing list reads as null; check
     * getList for null before iterating.
     */
    public class data {

        public int getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }

        int count;
        ArrayList<list> list;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing GetScoreLatestRes.
     * Every value here is a String, including the indexes and counts.
     */
    public class list {

        public String getAmIdx() {
            return amIdx;
        }

        public String getRidx() {
            return rIdx;
        }

        public String getRtitle() {
            return rTitle;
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

        public String getSbmType() {
            return sbmType;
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
        String rIdx;
        String rDtRegist;
        String rTitle;
        String sbIdx;
        String sbmCountPage;
        String sbmCountUse;
        String sbmDtRegist;
        String sbmIdx;
        String sbmLevel;
        String sbmOpus;
        String sbmTitle;
        String sbmType;
        String smCode;
        String uIdx;
    }
}
