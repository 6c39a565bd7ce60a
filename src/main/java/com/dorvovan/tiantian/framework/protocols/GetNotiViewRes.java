/*
 * Response model for a single notice. data mirrors a notice-list entry and adds three further
 * strings plus liList, a list of attached files. Each LiList item holds integer indexes, size and
 * level and points to a LiFileNameUrl with four URL variants. Unlike the other nested types,
 * LiList and LiFileNameUrl also have setters, so client code can build or change them. This file's
 * bnFileNameUrl has no banner field, so a banner URL is only reachable through attachments.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import java.util.List;

public class GetNotiViewRes extends BaseProtocolRes{
    authorization authorization;
    data data;


    public GetNotiViewRes.authorization getAuthorization() {
        return authorization;
    }

    public GetNotiViewRes.data getData() {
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
    /**
     * Same eleven notice fields as GetNotiListRes.list, but bnFileNameUrl refers to this class's
     * own nested type, so values cannot be assigned across the two responses without copying.
     */
    public class data {
        String bnContent;
        String bnDist;
        String bnDtPost;
        String bnDtRegist;
        String bnFileName;
        GetNotiViewRes.bnFileNameUrl bnFileNameUrl;
        String bnIdx;
        String bnPopup;
        String bnPopupDtExpire;
        String bnTitle;
        String bnType;

        private String bnMicrophoneSwitch;

        private String bnQuestionSwitch;

        /**
         * Stored as a String like the rest, so any numeric use needs parsing first.
         */
        private String bnFakeCount;
        /**
         * Null until assigned, so check before iterating attachments.
         */
        private List<LiList> liList;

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

        public GetNotiViewRes.bnFileNameUrl getBnFileNameUrl() {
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



        public String getBnMicrophoneSwitch() {
            return bnMicrophoneSwitch;
        }

        public String getBnQuestionSwitch() {
            return bnQuestionSwitch;
        }

        public String getBnFakeCount() {
            return bnFakeCount;
        }

        public List<LiList> getLiList() {
            return liList;
        }
    }

    /**
     * One attachment; bnIdx is an int here while data.bnIdx is a String, so matching the two needs
     * a conversion such as Integer.parseInt.
     */
    public class LiList {
        private int bnIdx;
        private String liDtRegist;
        private String liFileContentType;
        private String liFileName;
        private LiFileNameUrl liFileNameUrl;
        /**
         * Being an int, the size cannot exceed Integer.MAX_VALUE.
         */
        private int liFileSize;
        private int liIdx;
        private int liLevel;

        public int getBnIdx() {
            return bnIdx;
        }

        public String getLiDtRegist() {
            return liDtRegist;
        }

        public String getLiFileContentType() {
            return liFileContentType;
        }

        public String getLiFileName() {
            return liFileName;
        }

        public LiFileNameUrl getLiFileNameUrl() {
            return liFileNameUrl;
        }

        public int getLiFileSize() {
            return liFileSize;
        }

        public int getLiIdx() {
            return liIdx;
        }

        public int getLiLevel() {
            return liLevel;
        }

        public void setBnIdx(int bnIdx) {
            this.bnIdx = bnIdx;
        }

        public void setLiDtRegist(String liDtRegist) {
            this.liDtRegist = liDtRegist;
        }

        public void setLiFileContentType(String liFileContentType) {
            this.liFileContentType = liFileContentType;
        }

        public void setLiFileName(String liFileName) {
            this.liFileName = liFileName;
        }

        public void setLiFileNameUrl(LiFileNameUrl liFileNameUrl) {
            this.liFileNameUrl = liFileNameUrl;
        }

        public void setLiFileSize(int liFileSize) {
            this.liFileSize = liFileSize;
        }

        public void setLiIdx(int liIdx) {
            this.liIdx = liIdx;
        }

        public void setLiLevel(int liLevel) {
            this.liLevel = liLevel;
        }

    }

    /**
     * Four URL variants for one attachment, readable and writable through the accessors below.
     */
    public class LiFileNameUrl {
        private String banner;
        private String large;
        private String original;
        private String thumb;


        public String getBanner() {
            return banner;
        }

        public String getLarge() {
            return large;
        }

        public String getOriginal() {
            return original;
        }

        public String getThumb() {
            return thumb;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setLarge(String large) {
            this.large = large;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Only three variants, with no banner, unlike GetNotiListRes.bnFileNameUrl.
     */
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
}
