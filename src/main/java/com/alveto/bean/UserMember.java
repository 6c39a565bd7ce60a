/*
 * Holds a paged response as plain mutable data: a top-level envelope with a success flag, error
 * slots and an authorization block, and a data block carrying a list of entries plus paging
 * counters. Nothing here computes or checks a value; every getter returns the field last stored by
 * its setter, or the Java default (null, 0, 0.0, false) when none was stored. Readers walk it top
 * down, getData() then getList() or getPaging(), and must null-check each step because no
 * constructor creates the nested objects. No constructors are declared, so each class has only the
 * implicit public no-argument one.
 */
package com.alveto.bean;

import java.util.List;

/**
 * Does not override equals or hashCode, so two instances holding identical values compare unequal
 * and act as distinct keys in hash-based collections.
 */
public class UserMember {
    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so each keeps whatever runtime type was
     * stored, including null; test with instanceof before casting, since a wrong cast throws
     * ClassCastException.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * A primitive, so a fresh instance reads false until setSuccess(true) runs, and an unset flag
     * cannot be told apart from an explicit false.
     */
    private boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public DataBean getData() {
        return data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public Object getMessage() {
        return message;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection names this property
     * success, matching the field name.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so it is created without any UserMember instance; it is a separate type from
     * the same-named nested classes in the other response beans of this package, and values cannot
     * be assigned from one to another.
     */
    public static class AuthorizationBean {
        /**
         * An int, so a missing value and zero look the same to any reader.
         */
        private int expired;
        private String loginType;

        public int getExpired() {
            return expired;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }

    /**
     * Groups the entry list and the paging block; both stay null until their setters run, so an
     * empty response and an unfilled one look alike here.
     */
    public static class DataBean {
        private List<ListBean> list;
        private PagingBean paging;

        /**
         * Returns the stored list object itself, not a copy, so adding or removing through the
         * result changes this bean; returns null when setList was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        /**
         * Keeps the caller's list by reference, so later changes the caller makes to that list
         * show through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        /**
         * One entry of the list, mixing int, double and String fields; values are stored as given,
         * and none is derived from another.
         */
        public static class ListBean {
            private String applyTeacherComment;
            private String applyThreeClass;
            private String birthdayGift;
            private String buyDiscount;
            private String buyMemberDiscount;
            private int duration;
            private String emoticonApp;
            private String emoticonWx;
            private int experienceClassCount;
            /**
             * expireTimeStr and mpDtRegist hold dates or times as raw text; no parsing or format
             * check happens here, so a reader must parse them and handle text that does not match
             * its expected pattern.
             */
            private String expireTimeStr;
            private String mpDtRegist;
            private int mpIdx;
            private String mpIsUse;
            private String mpName;
            /**
             * mpOriginPrice is an int while mpPrice is a double; comparing 199 with 99.9 widens
             * 199 to 199.0 exactly, but double sums can carry binary rounding, for example 0.1 +
             * 0.2 gives 0.30000000000000004, so round before display.
             */
            private int mpOriginPrice;
            private double mpPrice;
            private String mpType;
            private int offlineActivityCount;
            private String pianoMatch;
            /**
             * A String while the neighbouring counts are ints; arithmetic needs parsing first, for
             * example Integer.parseInt("4") + 1 gives 5, and parsing null or non-digit text throws
             * NumberFormatException.
             */
            private String pointCardClassCount;
            private int signCardCount;
            private String videoRights;
            private int weeklyLiveCount;
            private int weeklyLiveMessageCount;
            private int weeklyLiveMicrophoneCount;

            public String getApplyTeacherComment() {
                return applyTeacherComment;
            }

            public String getApplyThreeClass() {
                return applyThreeClass;
            }

            public String getBirthdayGift() {
                return birthdayGift;
            }

            public String getBuyDiscount() {
                return buyDiscount;
            }

            public String getBuyMemberDiscount() {
                return buyMemberDiscount;
            }

            public int getDuration() {
                return duration;
            }

            public String getEmoticonApp() {
                return emoticonApp;
            }

            public String getEmoticonWx() {
                return emoticonWx;
            }

            public int getExperienceClassCount() {
                return experienceClassCount;
            }

            public String getExpireTimeStr() {
                return expireTimeStr;
            }

            public String getMpDtRegist() {
                return mpDtRegist;
            }

            public int getMpIdx() {
                return mpIdx;
            }

            public String getMpIsUse() {
                return mpIsUse;
            }

            public String getMpName() {
                return mpName;
            }

            public int getMpOriginPrice() {
                return mpOriginPrice;
            }

            public double getMpPrice() {
                return mpPrice;
            }

            public String getMpType() {
                return mpType;
            }

            public int getOfflineActivityCount() {
                return offlineActivityCount;
            }

            public String getPianoMatch() {
                return pianoMatch;
            }

            public String getPointCardClassCount() {
                return pointCardClassCount;
            }

            public int getSignCardCount() {
                return signCardCount;
            }

            public String getVideoRights() {
                return videoRights;
            }

            public int getWeeklyLiveCount() {
                return weeklyLiveCount;
            }

            public int getWeeklyLiveMessageCount() {
                return weeklyLiveMessageCount;
            }

            public int getWeeklyLiveMicrophoneCount() {
                return weeklyLiveMicrophoneCount;
            }

            public void setApplyTeacherComment(String applyTeacherComment) {
                this.applyTeacherComment = applyTeacherComment;
            }

            public void setApplyThreeClass(String applyThreeClass) {
                this.applyThreeClass = applyThreeClass;
            }

            public void setBirthdayGift(String birthdayGift) {
                this.birthdayGift = birthdayGift;
            }

            public void setBuyDiscount(String buyDiscount) {
                this.buyDiscount = buyDiscount;
            }

            public void setBuyMemberDiscount(String buyMemberDiscount) {
                this.buyMemberDiscount = buyMemberDiscount;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public void setEmoticonApp(String emoticonApp) {
                this.emoticonApp = emoticonApp;
            }

            public void setEmoticonWx(String emoticonWx) {
                this.emoticonWx = emoticonWx;
            }

            public void setExperienceClassCount(int experienceClassCount) {
                this.experienceClassCount = experienceClassCount;
            }

            public void setExpireTimeStr(String expireTimeStr) {
                this.expireTimeStr = expireTimeStr;
            }

            public void setMpDtRegist(String mpDtRegist) {
                this.mpDtRegist = mpDtRegist;
            }

            public void setMpIdx(int mpIdx) {
                this.mpIdx = mpIdx;
            }

            public void setMpIsUse(String mpIsUse) {
                this.mpIsUse = mpIsUse;
            }

            public void setMpName(String mpName) {
                this.mpName = mpName;
            }

            public void setMpOriginPrice(int mpOriginPrice) {
                this.mpOriginPrice = mpOriginPrice;
            }

            public void setMpPrice(double mpPrice) {
                this.mpPrice = mpPrice;
            }

            public void setMpType(String mpType) {
                this.mpType = mpType;
            }

            public void setOfflineActivityCount(int offlineActivityCount) {
                this.offlineActivityCount = offlineActivityCount;
            }

            public void setPianoMatch(String pianoMatch) {
                this.pianoMatch = pianoMatch;
            }

            public void setPointCardClassCount(String pointCardClassCount) {
                this.pointCardClassCount = pointCardClassCount;
            }

            public void setSignCardCount(int signCardCount) {
                this.signCardCount = signCardCount;
            }

            public void setVideoRights(String videoRights) {
                this.videoRights = videoRights;
            }

            public void setWeeklyLiveCount(int weeklyLiveCount) {
                this.weeklyLiveCount = weeklyLiveCount;
            }

            public void setWeeklyLiveMessageCount(int weeklyLiveMessageCount) {
                this.weeklyLiveMessageCount = weeklyLiveMessageCount;
            }

            public void setWeeklyLiveMicrophoneCount(int weeklyLiveMicrophoneCount) {
                this.weeklyLiveMicrophoneCount = weeklyLiveMicrophoneCount;
            }
        }

        /**
         * Stores paging counters exactly as set; none is computed from another here, so fields
         * such as totalPage, totalRecords and page agree with each other only if whoever filled
         * them made them agree.
         */
        public static class PagingBean {
            private int count;
            private int lineSize;
            private int nextJumpPage;
            private int page;
            private int pageBegin;
            private int pageEnd;
            private int pagingSize;
            private int preJumpPage;
            private int topIndex;
            private int totalPage;
            private int totalRecords;

            /**
             * Like every getter in this class, returns 0 until its setter runs, so a zero cannot
             * be read as a real count without knowing the bean was filled.
             */
            public int getCount() {
                return count;
            }

            public int getLineSize() {
                return lineSize;
            }

            public int getNextJumpPage() {
                return nextJumpPage;
            }

            public int getPage() {
                return page;
            }

            public int getPageBegin() {
                return pageBegin;
            }

            public int getPageEnd() {
                return pageEnd;
            }

            public int getPagingSize() {
                return pagingSize;
            }

            public int getPreJumpPage() {
                return preJumpPage;
            }

            public int getTopIndex() {
                return topIndex;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public int getTotalRecords() {
                return totalRecords;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setLineSize(int lineSize) {
                this.lineSize = lineSize;
            }

            public void setNextJumpPage(int nextJumpPage) {
                this.nextJumpPage = nextJumpPage;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setPageBegin(int pageBegin) {
                this.pageBegin = pageBegin;
            }

            public void setPageEnd(int pageEnd) {
                this.pageEnd = pageEnd;
            }

            public void setPagingSize(int pagingSize) {
                this.pagingSize = pagingSize;
            }

            public void setPreJumpPage(int preJumpPage) {
                this.preJumpPage = preJumpPage;
            }

            public void setTopIndex(int topIndex) {
                this.topIndex = topIndex;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public void setTotalRecords(int totalRecords) {
                this.totalRecords = totalRecords;
            }
        }
    }
}
