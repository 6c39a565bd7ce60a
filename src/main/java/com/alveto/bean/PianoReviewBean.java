package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import e.e.c.v.c_2;

import java.util.List;

public class PianoReviewBean extends BaseProtocolRes {

    @c_2("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @c_2("list")
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            @c_2("age")
            private Integer age;
            @c_2("divisionIdx")
            private Integer divisionIdx;
            @c_2("groupIdx")
            private Integer groupIdx;
            @c_2("markDate")
            private String markDate;
            @c_2("markFileName")
            private String markFileName;
            @c_2("matchNo")
            private Object matchNo;
            @c_2("opusName")
            private String opusName;
            @c_2("opusUrl")
            private String opusUrl;
            @c_2("score1")
            private Integer score1;
            @c_2("score2")
            private Integer score2;
            @c_2("score3")
            private Double score3;
            @c_2("score4")
            private Integer score4;
            @c_2("scoreMark")
            private String scoreMark;
            @c_2("scoreTotal")
            private Double scoreTotal;
            @c_2("status")
            private String status;
            @c_2("statusOrder")
            private Integer statusOrder;
            @c_2("syIdx")
            private Integer syIdx;
            @c_2("tUIdx")
            private Integer tUIdx;
            @c_2("uBirthday")
            private String uBirthday;
            @c_2("uId")
            private String uId;
            @c_2("uIdx")
            private Integer uIdx;
            @c_2("uName")
            private String uName;
            @c_2("uploadFlag")
            private Object uploadFlag;
            @c_2("usProfileImg")
            private String usProfileImg;
            @c_2("usProfileImgUrl")
            private UsProfileImgUrlDTO usProfileImgUrl;
            @c_2("videoSort")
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


            public static class UsProfileImgUrlDTO {
                @c_2("large")
                private String large;
                @c_2("original")
                private String original;
                @c_2("thumb")
                private String thumb;

            }
        }
    }
}
