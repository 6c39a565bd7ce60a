/*
 * Holds the reply to GetScorePreviewReq: an authorization block and a data block whose list has
 * one entry per score image, each with a nested set of image URLs. Unlike the other score replies,
 * the entry and URL classes are static and Serializable, so they can be kept or passed on without
 * the outer reply object.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.io.Serializable;
import java.util.ArrayList;

public class GetScorePreviewRes extends BaseProtocolRes {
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

    public class data {

        /**
         * count is a String here, not an int as in the listing replies.
         */
        public String getCount() {
            return count;
        }

        public ArrayList<list> getList() {
            return list;
        }

        String count;
        ArrayList<list> list;
    }

    /**
     * Serialising an entry also serialises its sbiFileNameUrl, so that class must be Serializable
     * too. getSsIdx returns sbiIdx, and getSsTitle returns the same sbiFileName as getSbiFileName.
     */
    public static class list implements Serializable {

        public String getSbiFileName() {
            return sbiFileName;
        }

        public sbiFileNameUrl getSbiFileNameUrl() {
            return sbiFileNameUrl;
        }

        public String getSbiLevel() {
            return sbiLevel;
        }

        public String getSbmIdx() {
            return sbmIdx;
        }

        public String getSsIdx() {
            return sbiIdx;
        }

        public String getSsTitle() {
            return sbiFileName;
        }

        public void setSbiFileNameUrl(sbiFileNameUrl sbiFileNameUrl) {
            this.sbiFileNameUrl = sbiFileNameUrl;
        }

        String sbiIdx;
        String sbiFileName;
        String sbiFileContentType;
        String sbiFileSize;
        String sbiDtRegist;

        String sbiLevel;
        String sbmIdx;
        sbiFileNameUrl sbiFileNameUrl;
    }

    public static class sbiFileNameUrl implements Serializable {

        public String getLarge() {
            return large;
        }

        public String getOriginal() {
            return original;
        }

        public String getThumb() {
            return thumb;
        }

        String thumb;
        String large;
        String original;

        /**
         * large is the only URL with a setter, so it alone can be replaced after the object is
         * built.
         */
        public void setLarge(String large) {
            this.large = large;
        }
    }

}
