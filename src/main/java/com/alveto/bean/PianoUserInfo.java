package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import e.e.c.v.c_2;

import java.util.List;

public class PianoUserInfo extends BaseProtocolRes {

    public void setData(DataDTO data) {
        this.data = data;
    }

    @c_2("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @c_2("sInfo")
        private SInfoDTO sInfo;

        public SInfoDTO getsInfo() {
            return sInfo;
        }

        public void setsInfo(SInfoDTO sInfo) {
            this.sInfo = sInfo;
        }

        public static class SInfoDTO {


            @c_2("groups")
            private List<GroupsDTO> groups;
            @c_2("hasSign")
            private String hasSign;
            @c_2("isVideoMember")
            private String isVideoMember;
            @c_2("leftDays")
            private int leftDays;
            @c_2("matchNo")
            private String matchNo;
            @c_2("matchTime")
            private String matchTime;
            @c_2("placeAddress")
            private String placeAddress;
            @c_2("placeMap")
            private String placeMap;
            @c_2("placeName")
            private String placeName;
            @c_2("uName")
            private String uName;

            public List<GroupsDTO> getGroups() {
                return groups;
            }

            public String getHasSign() {
                return hasSign;
            }

            public String getIsVideoMember() {
                return isVideoMember;
            }

            public int getLeftDays() {
                return leftDays < 0 ? 0 : leftDays;
            }

            public String getMatchNo() {
                return matchNo == null ? "" : matchNo;
            }

            public String getMatchTime() {
                return matchTime;
            }

            public String getPlaceAddress() {
                return placeAddress;
            }

            public String getPlaceMap() {
                return placeMap;
            }

            public String getPlaceName() {
                return placeName;
            }

            public String getuName() {
                return uName;
            }

            public void setGroups(List<GroupsDTO> groups) {
                this.groups = groups;
            }

            public void setHasSign(String hasSign) {
                this.hasSign = hasSign;
            }

            public void setIsVideoMember(String isVideoMember) {
                this.isVideoMember = isVideoMember;
            }

            public void setLeftDays(int leftDays) {
                this.leftDays = leftDays;
            }

            public void setMatchNo(String matchNo) {
                this.matchNo = matchNo;
            }

            public void setMatchTime(String matchTime) {
                this.matchTime = matchTime;
            }

            public void setPlaceAddress(String placeAddress) {
                this.placeAddress = placeAddress;
            }

            public void setPlaceMap(String placeMap) {
                this.placeMap = placeMap;
            }

            public void setPlaceName(String placeName) {
                this.placeName = placeName;
            }

            public void setuName(String uName) {
                this.uName = uName;
            }

            public static class GroupsDTO {
                @c_2("groupName")
                private String groupName;
                @c_2("sgIdx")
                private Integer sgIdx;

                public String getGroupName() {
                    return groupName;
                }

                public Integer getSgIdx() {
                    return sgIdx;
                }

                public void setGroupName(String groupName) {
                    this.groupName = groupName;
                }

                public void setSgIdx(Integer sgIdx) {
                    this.sgIdx = sgIdx;
                }
            }
        }
    }
}
