/*
 * Models the reply for one question board entry: authorization fields and a data object whose
 * fields are all strings except bqFileNameUrl, a nested object with three image URLs. Nothing here
 * sets a field, so each is null until filled from outside. Its nested types mirror those in
 * GetQnaListRes but are distinct classes.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetQnaViewRes extends BaseProtocolRes {

    authorization authorization;

    data data;

    public authorization getAuthorization() {
        return authorization;
    }

    public data getData() {
        return data;
    }

    public class authorization
    {
        String expired;
        String loginType;

        public String getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }
    }

    public class bqFileNameUrl
    {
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
     * Compared with a GetQnaListRes list entry, this adds bqDtPost, bqPopup and bqPopupDtExpire
     * and drops bqAppVer, bqDeviceModel, bqOs, bqOsVer, bqStatus and uIdx, so list and detail
     * objects are not interchangeable.
     */
    public class data
    {
        String bqAnswer;
        String bqContent;
        String bqDist;
        String bqDtAnswer;
        String bqDtPost;
        String bqDtRegist;
        String bqFileName;
        GetQnaViewRes.bqFileNameUrl bqFileNameUrl;
        String bqIdx;
        /**
         * bqPopup and bqPopupDtExpire are strings, so any check against the expiry needs the date
         * text parsed first.
         */
        String bqPopup;
        String bqPopupDtExpire;
        String bqTitle;
        String bqType;

        public String getBqAnswer() {
            return bqAnswer;
        }

        public String getBqContent() {
            return bqContent;
        }

        public String getBqDist() {
            return bqDist;
        }

        public String getBqDtAnswer() {
            return bqDtAnswer;
        }

        public String getBqDtPost() {
            return bqDtPost;
        }

        public String getBqDtRegist() {
            return bqDtRegist;
        }

        public String getBqFileName() {
            return bqFileName;
        }

        public GetQnaViewRes.bqFileNameUrl getBqFileNameUrl() {
            return bqFileNameUrl;
        }

        public String getBqIdx() {
            return bqIdx;
        }

        public String getBqPopup() {
            return bqPopup;
        }

        public String getBqPopupDtExpire() {
            return bqPopupDtExpire;
        }

        public String getBqTitle() {
            return bqTitle;
        }

        public String getBqType() {
            return bqType;
        }
    }
}
