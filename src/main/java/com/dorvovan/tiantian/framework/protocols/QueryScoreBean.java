/*
 * Describes the JSON body of a score query reply so that Gson can build it by reflection: the top
 * object holds data, which holds a count and a list of per-entry records. Each field is matched to
 * a JSON key by its @SerializedName value or, where none is given, by the field name itself under
 * Gson's naming policy. Callers read results through the getters. Most getters hand back the raw
 * field, but getScoreTotal and the tMatchTitle, tTitle and tUName getters swap null for a default,
 * so display code needs no null check. Nested static classes give the shapes of the image URL
 * objects and of the items in markFileNameUrls.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryScoreBean extends BaseProtocolRes {
    /**
     * Stays null when the reply has no data key, so callers of getData must handle null; there is
     * no setter, so outside code cannot replace it through this class.
     */
    @SerializedName(value = "data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Payload of the reply: count arrives as its own key and is never derived from or checked
     * against list, so the two can disagree; either may be null if its key is absent.
     */
    public static class DataDTO {
        @SerializedName(value = "count")
        private Integer count;
        @SerializedName(value = "list")
        private List<ListDTO> list;

        public Integer getCount() {
            return count;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One record of the list. Boxed Integer and String fields stay null when their key is
         * missing, while the float scores fall back to 0; only scoreTotal and the three t-prefixed
         * title or name getters guard against null on read.
         */
        public static class ListDTO {
            @SerializedName(value = "divisionIdx")
            private Integer divisionIdx;
            @SerializedName(value = "divisionName")
            private String divisionName;
            @SerializedName(value = "groupIdx")
            private Integer groupIdx;
            @SerializedName(value = "groupName")
            private String groupName;
            @SerializedName(value = "isVideoMember")
            private String isVideoMember;
            @SerializedName(value = "markDate")
            private String markDate;
            @SerializedName(value = "markFileName")
            private String markFileName;
            @SerializedName(value = "markFileNameUrl")
            private MarkFileNameUrlDTO markFileNameUrl;
            /**
             * No annotation, so the JSON key is the field name. Its elements use the nested
             * markFileNameUrls class, whose tUIdx is a String, unlike this record's Integer tUIdx.
             */
            private List<markFileNameUrls> markFileNameUrls;
            @SerializedName(value = "matchNo")
            private Object matchNo;
            @SerializedName(value = "opusName")
            private String opusName;
            @SerializedName(value = "opusUrl")
            private String opusUrl;
            /**
             * Primitive floats: a missing key leaves 0.0f, so a score of zero and an absent score
             * look the same to readers, unlike the boxed scoreTotal, which can be null.
             */
            @SerializedName(value = "score1")
            private float score1;
            @SerializedName(value = "score2")
            private float score2;
            @SerializedName(value = "score3")
            private float score3;
            @SerializedName(value = "score4")
            private float score4;
            @SerializedName(value = "scoreMark")
            private String scoreMark;
            /**
             * Like tMatchTitle and tTitle below, this has no annotation and is matched by field
             * name, so renaming the field changes the JSON key it reads.
             */
            private String scoreOpenSwitch;
            /**
             * Boxed so that a missing value is null; getScoreTotal turns that into 0.0 on read
             * without changing the stored field.
             */
            @SerializedName(value = "scoreTotal")
            private Double scoreTotal;
            @SerializedName(value = "status")
            private String status;
            @SerializedName(value = "syIdx")
            private Integer syIdx;
            private String tMatchTitle;
            private String tTitle;
            /**
             * Integer here, but the same-named field in markFileNameUrls is a String, so values
             * from the two places are never equal under equals even when they hold the same
             * number.
             */
            @SerializedName(value = "tUIdx")
            private Integer tUIdx;
            @SerializedName(value = "tUName")
            private String tUName;
            @SerializedName(value = "tUsProfileImg")
            private Object tUsProfileImg;
            @SerializedName(value = "tUsProfileImgUrl")
            private TUsProfileImgUrlDTO tUsProfileImgUrl;
            @SerializedName(value = "uIdx")
            private Integer uIdx;
            @SerializedName(value = "uName")
            private String uName;
            @SerializedName(value = "uploadFlag")
            private Object uploadFlag;
            @SerializedName(value = "usProfileImg")
            private String usProfileImg;
            @SerializedName(value = "usProfileImgUrl")
            private UsProfileImgUrlDTO usProfileImgUrl;
            @SerializedName(value = "videoSort")
            private Integer videoSort;


            public Integer getDivisionIdx() {
                return divisionIdx;
            }

            public String getDivisionName() {
                return divisionName;
            }

            public Integer getGroupIdx() {
                return groupIdx;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getIsVideoMember() {
                return isVideoMember;
            }

            public String getMarkDate() {
                return markDate;
            }

            public String getMarkFileName() {
                return markFileName;
            }

            public MarkFileNameUrlDTO getMarkFileNameUrl() {
                return markFileNameUrl;
            }

            public List<markFileNameUrls> getMarkFileNameUrls() {
                return markFileNameUrls;
            }

            public Object getMatchNo() {
                return matchNo;
            }

            public String getOpusName() {
                return opusName;
            }

            public String getOpusUrl() {
                return opusUrl;
            }

            public float getScore1() {
                return score1;
            }

            public float getScore2() {
                return score2;
            }

            public float getScore3() {
                return score3;
            }

            public float getScore4() {
                return score4;
            }

            public String getScoreMark() {
                return scoreMark;
            }

            public String getScoreOpenSwitch() {
                return scoreOpenSwitch;
            }

            /**
             * Never returns null: if the key was absent or set to null the result is 0.0, while a
             * stored 87.5 comes back as 87.5. Callers that auto-unbox are kept from a
             * NullPointerException, but a true zero and a missing total look alike.
             */
            public Double getScoreTotal() {
                if (scoreTotal == null)
                    return 0.0;
                else {
                    return scoreTotal;
                }
            }

            public String getStatus() {
                return status;
            }

            public Integer getSyIdx() {
                return syIdx;
            }

            public Object getUploadFlag() {
                return uploadFlag;
            }

            public String getUsProfileImg() {
                return usProfileImg;
            }

            public UsProfileImgUrlDTO getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public Integer getVideoSort() {
                return videoSort;
            }

            /**
             * Returns an empty string in place of null, so the text can be shown without a check.
             * The field itself stays null, so settMatchTitle(null) followed by this getter yields
             * an empty string. gettTitle and gettUName follow the same rule, while getuName and
             * the other String getters return null as is.
             */
            public String gettMatchTitle() {
                if (tMatchTitle == null)
                    return "";
                else {
                    return tMatchTitle;
                }
            }

            public String gettTitle() {
                if (tTitle == null)
                    return "";
                else {
                    return tTitle;
                }
            }

            public Integer gettUIdx() {
                return tUIdx;
            }

            public String gettUName() {
                if (tUName == null)
                    return "";
                else {
                    return tUName;
                }
            }

            public Object gettUsProfileImg() {
                return tUsProfileImg;
            }

            public TUsProfileImgUrlDTO gettUsProfileImgUrl() {
                return tUsProfileImgUrl;
            }

            public Integer getuIdx() {
                return uIdx;
            }

            public String getuName() {
                return uName;
            }

            public void setDivisionIdx(Integer divisionIdx) {
                this.divisionIdx = divisionIdx;
            }

            public void setDivisionName(String divisionName) {
                this.divisionName = divisionName;
            }

            public void setGroupIdx(Integer groupIdx) {
                this.groupIdx = groupIdx;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setIsVideoMember(String isVideoMember) {
                this.isVideoMember = isVideoMember;
            }

            public void setMarkDate(String markDate) {
                this.markDate = markDate;
            }

            public void setMarkFileName(String markFileName) {
                this.markFileName = markFileName;
            }

            public void setMarkFileNameUrl(MarkFileNameUrlDTO markFileNameUrl) {
                this.markFileNameUrl = markFileNameUrl;
            }

            public void setMarkFileNameUrls(List<markFileNameUrls> markFileNameUrls) {
                this.markFileNameUrls = markFileNameUrls;
            }

            public void setMatchNo(Object matchNo) {
                this.matchNo = matchNo;
            }

            public void setOpusName(String opusName) {
                this.opusName = opusName;
            }

            public void setOpusUrl(String opusUrl) {
                this.opusUrl = opusUrl;
            }

            public void setScore1(float score1) {
                this.score1 = score1;
            }

            public void setScore2(float score2) {
                this.score2 = score2;
            }

            public void setScore3(float score3) {
                this.score3 = score3;
            }

            public void setScore4(float score4) {
                this.score4 = score4;
            }

            public void setScoreMark(String scoreMark) {
                this.scoreMark = scoreMark;
            }

            public void setScoreOpenSwitch(String scoreOpenSwitch) {
                this.scoreOpenSwitch = scoreOpenSwitch;
            }

            public void setScoreTotal(Double scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSyIdx(Integer syIdx) {
                this.syIdx = syIdx;
            }

            public void setUploadFlag(Object uploadFlag) {
                this.uploadFlag = uploadFlag;
            }

            public void setUsProfileImg(String usProfileImg) {
                this.usProfileImg = usProfileImg;
            }

            public void setUsProfileImgUrl(UsProfileImgUrlDTO usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            public void setVideoSort(Integer videoSort) {
                this.videoSort = videoSort;
            }

            public void settMatchTitle(String tMatchTitle) {
                this.tMatchTitle = tMatchTitle;
            }

            public void settTitle(String tTitle) {
                this.tTitle = tTitle;
            }

            public void settUIdx(Integer tUIdx) {
                this.tUIdx = tUIdx;
            }

            public void settUName(String tUName) {
                this.tUName = tUName;
            }

            public void settUsProfileImg(Object tUsProfileImg) {
                this.tUsProfileImg = tUsProfileImg;
            }

            public void settUsProfileImgUrl(TUsProfileImgUrlDTO tUsProfileImgUrl) {
                this.tUsProfileImgUrl = tUsProfileImgUrl;
            }

            public void setuIdx(Integer uIdx) {
                this.uIdx = uIdx;
            }

            public void setuName(String uName) {
                this.uName = uName;
            }

            /**
             * Shape of the markFileNameUrl object: three URL strings read from the keys large,
             * original and thumb, each null when its key is missing.
             */
            public static class MarkFileNameUrlDTO {
                @SerializedName(value = "large")
                private String large;
                @SerializedName(value = "original")
                private String original;
                @SerializedName(value = "thumb")
                private String thumb;

                public String getLarge() {
                    return large;
                }

                public String getOriginal() {
                    return original;
                }

                public String getThumb() {
                    return thumb;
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

            public static class markFileNameUrls {
                private String tMatchTitle;

                public void settMatchTitle(String tMatchTitle) {
                    this.tMatchTitle = tMatchTitle;
                }

                /**
                 * Unlike the outer record's gettMatchTitle, this returns null when the value is
                 * unset.
                 */
                public String gettMatchTitle() {
                    return tMatchTitle;
                }

                public void settSign(String tSign) {
                    this.tSign = tSign;
                }

                public String gettSign() {
                    return tSign;
                }

                public void settTitle(String tTitle) {
                    this.tTitle = tTitle;
                }

                public String gettTitle() {
                    return tTitle;
                }

                public void setuName(String uName) {
                    this.uName = uName;
                }

                public String getuName() {
                    return uName;
                }

                public void settUIdx(String tUIdx) {
                    this.tUIdx = tUIdx;
                }

                public String gettUIdx() {
                    return tUIdx;
                }

                /**
                 * Declared after the accessors; Java and Gson bind fields by name, so their
                 * position has no effect on reading.
                 */
                private String tSign;
                private String tTitle;
                private String uName;
                private String tUIdx;
            }

            /**
             * Image URL set for the tUsProfileImgUrl key; it adds banner, the one key the other
             * two image classes lack.
             */
            public static class TUsProfileImgUrlDTO {
                @SerializedName(value = "banner")
                private String banner;
                @SerializedName(value = "large")
                private String large;
                @SerializedName(value = "original")
                private String original;
                @SerializedName(value = "thumb")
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
             * Image URL set for the usProfileImgUrl key. It is shaped like MarkFileNameUrlDTO but
             * kept as its own type, so the two cannot be swapped in the record's setters.
             */
            public static class UsProfileImgUrlDTO {
                @SerializedName(value = "large")
                private String large;
                @SerializedName(value = "original")
                private String original;
                @SerializedName(value = "thumb")
                private String thumb;

                public String getLarge() {
                    return large;
                }

                public String getOriginal() {
                    return original;
                }

                public String getThumb() {
                    return thumb;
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

        }
    }
}
