/*
 * Mirrors a review-list response for a Gson-based reader: the inherited protocol fields plus a
 * "data" object whose list holds one record per reviewed entry. Each record carries participant
 * identity, entry details, four component scores, a total and a status. Callers go through
 * getData().getList() and read each record through its getters. Nothing is computed here; each
 * accessor reads or writes a single field. The scores use different Java types per key, and each
 * type fixes which JSON numbers that field can accept.
 */
package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Only a getter is provided for data, so the value arrives by reflective deserialization. It is
 * null when the response has no "data" key.
 */
public class PianoReviewBean extends BaseProtocolRes {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Holds only the list. Unlike the news response there is no paging block, so the whole result
     * arrives in this one list, which is null if "list" is absent.
     */
    public static class DataDTO {
        @SerializedName("list")
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        /**
         * Nearly every field is a boxed type, so any value the response omits or sends as null
         * reads back as null. Callers must check before unboxing into int or double.
         */
        public static class ListDTO {
            @SerializedName("age")
            private Integer age;
            @SerializedName("divisionIdx")
            private Integer divisionIdx;
            @SerializedName("groupIdx")
            private Integer groupIdx;
            @SerializedName("markDate")
            private String markDate;
            @SerializedName("markFileName")
            private String markFileName;
            /**
             * Declared as Object, so it accepts any JSON shape. With Gson a string comes back as
             * String, a number as Double and an object as a map, so callers must inspect the
             * runtime type before using it.
             */
            @SerializedName("matchNo")
            private Object matchNo;
            @SerializedName("opusName")
            private String opusName;
            @SerializedName("opusUrl")
            private String opusUrl;
            /**
             * score1, score2 and score4 are Integer, so a fractional value such as 8.5 under their
             * keys makes the whole parse fail. score3 and scoreTotal are Double and take such
             * values.
             */
            @SerializedName("score1")
            private Integer score1;
            @SerializedName("score2")
            private Integer score2;
            @SerializedName("score3")
            private Double score3;
            @SerializedName("score4")
            private Integer score4;
            @SerializedName("scoreMark")
            private String scoreMark;
            /**
             * The total is kept as received; nothing here checks that it matches the component
             * scores.
             */
            @SerializedName("scoreTotal")
            private Double scoreTotal;
            @SerializedName("status")
            private String status;
            @SerializedName("statusOrder")
            private Integer statusOrder;
            @SerializedName("syIdx")
            private Integer syIdx;
            /**
             * For field names that start with one lower-case letter followed by a capital, the
             * accessors keep that letter lower-case, as in gettUIdx and setuName. Callers must use
             * those exact spellings.
             */
            @SerializedName("tUIdx")
            private Integer tUIdx;
            @SerializedName("uBirthday")
            private String uBirthday;
            @SerializedName("uId")
            private String uId;
            @SerializedName("uIdx")
            private Integer uIdx;
            @SerializedName("uName")
            private String uName;
            /**
             * uploadFlag is also Object, so the same runtime-type check as for matchNo applies.
             */
            @SerializedName("uploadFlag")
            private Object uploadFlag;
            @SerializedName("usProfileImg")
            private String usProfileImg;
            /**
             * Nested object holding the image variants; it is null when the key is absent.
             */
            @SerializedName("usProfileImgUrl")
            private UsProfileImgUrlDTO usProfileImgUrl;
            @SerializedName("videoSort")
            private Integer videoSort;



            public void setAge(Integer age) {
                this.age = age;
            }

            public void setDivisionIdx(Integer divisionIdx) {
                this.divisionIdx = divisionIdx;
            }

            public void setGroupIdx(Integer groupIdx) {
                this.groupIdx = groupIdx;
            }

            public void setMarkDate(String markDate) {
                this.markDate = markDate;
            }

            public void setMarkFileName(String markFileName) {
                this.markFileName = markFileName;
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

            public void setScore1(Integer score1) {
                this.score1 = score1;
            }

            public void setScore2(Integer score2) {
                this.score2 = score2;
            }

            public void setScore3(Double score3) {
                this.score3 = score3;
            }

            public void setScore4(Integer score4) {
                this.score4 = score4;
            }

            public void setScoreMark(String scoreMark) {
                this.scoreMark = scoreMark;
            }

            public void setScoreTotal(Double scoreTotal) {
                this.scoreTotal = scoreTotal;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusOrder(Integer statusOrder) {
                this.statusOrder = statusOrder;
            }

            public void setSyIdx(Integer syIdx) {
                this.syIdx = syIdx;
            }

            public void settUIdx(Integer tUIdx) {
                this.tUIdx = tUIdx;
            }

            public void setuBirthday(String uBirthday) {
                this.uBirthday = uBirthday;
            }

            public void setuId(String uId) {
                this.uId = uId;
            }

            public void setuIdx(Integer uIdx) {
                this.uIdx = uIdx;
            }

            public void setuName(String uName) {
                this.uName = uName;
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

            public Integer getAge() {
                return age;
            }

            public Integer getDivisionIdx() {
                return divisionIdx;
            }

            public Integer getGroupIdx() {
                return groupIdx;
            }

            public String getMarkDate() {
                return markDate;
            }

            public String getMarkFileName() {
                return markFileName;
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

            public Integer getScore1() {
                return score1;
            }

            public Integer getScore2() {
                return score2;
            }

            public Double getScore3() {
                return score3;
            }

            public Integer getScore4() {
                return score4;
            }

            public String getScoreMark() {
                return scoreMark;
            }

            public Double getScoreTotal() {
                return scoreTotal;
            }

            public String getStatus() {
                return status;
            }

            public Integer getStatusOrder() {
                return statusOrder;
            }

            public Integer getSyIdx() {
                return syIdx;
            }

            public Integer gettUIdx() {
                return tUIdx;
            }

            public String getuBirthday() {
                return uBirthday;
            }

            public String getuId() {
                return uId;
            }

            public Integer getuIdx() {
                return uIdx;
            }

            public String getuName() {
                return uName;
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
             * Maps the large, original and thumb keys of the profile-image object. Its fields are
             * private and it declares no accessors.
             */
            public static class UsProfileImgUrlDTO {
                @SerializedName("large")
                private String large;
                @SerializedName("original")
                private String original;
                @SerializedName("thumb")
                private String thumb;

            }
        }
    }
}
