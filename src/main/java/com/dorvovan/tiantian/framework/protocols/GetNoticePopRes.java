/*
 * Response shape for one popup notice: a single data block with the eleven notice fields and a
 * three-variant bnFileNameUrl. The outer class holds only data, so getData is its one accessor;
 * authorization is declared as a nested type with no field of that type. All members are getters
 * and strings.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetNoticePopRes extends BaseProtocolRes{
    GetNoticePopRes.data data;

    public GetNoticePopRes.data getData() {
        return data;
    }

    public class bnFileNameUrl {
        String large;
        String original;
        String thumb;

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
     * Unlike GetNotiViewRes.data, it carries no attachment list and none of the three extra
     * strings.
     */
    public class data {
        String bnContent;
        String bnDist;
        String bnDtPost;
        String bnDtRegist;
        String bnFileName;
        GetNoticePopRes.bnFileNameUrl bnFileNameUrl;
        String bnIdx;
        String bnPopup;
        /**
         * Kept as an unparsed string, so any comparison against the current time requires parsing
         * it first.
         */
        String bnPopupDtExpire;
        String bnTitle;
        String bnType;


        public String getBnContent() {
            return bnContent;
        }

        public String getBnDist() {
            return bnDist;
        }

        public String getBnDtPost() {
            return bnDtPost;
        }

        public String getBnDtRegist() {
            return bnDtRegist;
        }

        public String getBnFileName() {
            return bnFileName;
        }

        public GetNoticePopRes.bnFileNameUrl getBnFileNameUrl() {
            return bnFileNameUrl;
        }

        public String getBnIdx() {
            return bnIdx;
        }

        public String getBnPopup() {
            return bnPopup;
        }

        public String getBnPopupDtExpire() {
            return bnPopupDtExpire;
        }

        public String getBnTitle() {
            return bnTitle;
        }

        public String getBnType() {
            return bnType;
        }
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
}
