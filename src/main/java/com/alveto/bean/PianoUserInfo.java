/*
 * Mirrors a user-information response for a Gson-based reader: "data" wraps an "sInfo" object that
 * holds match, place, membership and group details for one user. Callers reach it through
 * getData().getsInfo(). Two getters normalise their values: one clamps leftDays at zero and the
 * other turns a missing matchNo into an empty string. The stored fields keep the raw values.
 */
package com.alveto.bean;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike the other response classes here that extend the protocol base, data also has a public
 * setter, so code can build or replace this object without parsing a response.
 */
public class PianoUserInfo extends BaseProtocolRes {

    public void setData(DataDTO data) {
        this.data = data;
    }

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("sInfo")
        private SInfoDTO sInfo;

        public SInfoDTO getsInfo() {
            return sInfo;
        }

        public void setsInfo(SInfoDTO sInfo) {
            this.sInfo = sInfo;
        }

        public static class SInfoDTO {


            /**
             * The group list is null, not empty, when the response omits "groups".
             */
            @SerializedName("groups")
            private List<GroupsDTO> groups;
            /**
             * hasSign and isVideoMember are kept as strings. Nothing here converts them to
             * booleans, so callers compare the text themselves.
             */
            @SerializedName("hasSign")
            private String hasSign;
            @SerializedName("isVideoMember")
            private String isVideoMember;
            @SerializedName("leftDays")
            private int leftDays;
            @SerializedName("matchNo")
            private String matchNo;
            @SerializedName("matchTime")
            private String matchTime;
            @SerializedName("placeAddress")
            private String placeAddress;
            @SerializedName("placeMap")
            private String placeMap;
            @SerializedName("placeName")
            private String placeName;
            @SerializedName("uName")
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

            /**
             * Clamps negative counts to zero: a stored -3 returns 0, while 5 returns 5. The field
             * itself still holds -3, and a missing key reads as 0 because the field is a primitive
             * int.
             */
            public int getLeftDays() {
                return leftDays < 0 ? 0 : leftDays;
            }

            /**
             * Returns "" instead of null so callers can use the result in string operations
             * directly. As a result, setMatchNo(null) also reads back as "".
             */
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

            /**
             * One group entry. sgIdx is boxed, so it reads as null when absent.
             */
            public static class GroupsDTO {
                @SerializedName("groupName")
                private String groupName;
                @SerializedName("sgIdx")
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
