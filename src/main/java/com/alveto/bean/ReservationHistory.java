/*
 * Holds a reservation-history response with its own envelope: a success flag, error fields, a
 * message and an authorization block next to "data". "data" carries one page of reservation rows
 * plus paging counters. Each row describes one reservation with its start time, recording status
 * and file, review rating and comment, and a user's name and profile images. A few getters replace
 * null with a default text so callers can use the result directly. Several fields can be reached
 * through two accessor spellings that share one field.
 */
package com.alveto.bean;

import java.util.List;

public class ReservationHistory {

    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * Typed Object, so errorCode, errors and message accept any JSON shape and need a runtime-type
     * check before use.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * An absent "success" reads as false because the field is a primitive boolean.
     */
    private boolean success;

    public AuthorizationBean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(AuthorizationBean authorization) {
        this.authorization = authorization;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Object errorCode) {
        this.errorCode = errorCode;
    }

    public Object getErrors() {
        return errors;
    }

    public void setErrors(Object errors) {
        this.errors = errors;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class AuthorizationBean {

        private int expired;
        private String loginType;

        public int getExpired() {
            return expired;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ReservationHistory. Its
     * fields are package-private and it declares getters only, so the fields can be assigned only
     * by code in com.alveto.bean or by reflection.
     */
    public class usProfileImgUrl {
        String thumb;
        String original;
        String large;

        public String getThumb() {
            return thumb;
        }

        public String getOriginal() {
            return original;
        }

        public String getLarge() {
            return large;
        }
    }

    public static class DataBean {

        private List<ListBean> list;
        private PagingBean paging;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public PagingBean getPaging() {
            return paging;
        }

        public void setPaging(PagingBean paging) {
            this.paging = paging;
        }

        public static class ListBean {
            /**
             * sbmIdx is a String while the other indexes are ints, so it is compared as text.
             */
            private String sbmIdx;

            /**
             * hasApply is a primitive int, so a missing key reads as 0.
             */
            private int hasApply;

            private String rcFileUrl;
            /**
             * rcStatus and rcComment are free text as received; nothing here restricts the status
             * values.
             */
            private String rcStatus;
            private String rcComment;
            private int rIdx;
            private String rTimeStart;
            /**
             * Typed Object, so a rating may arrive as a number or as text; getRvRate turns either
             * into a String.
             */
            private Object rvRate;
            private String rvComment;
            private String tSign;
            private int uIdx;
            private String uName;
            /**
             * The type and the field share the name usProfileImgUrl. Java resolves types and
             * variables separately, so the declaration compiles and the getter returns the
             * inner-class type.
             */
            private usProfileImgUrl usProfileImgUrl;

            private String evaluationMessage;


            /**
             * Returns "" for a missing message, so callers never receive null from this getter.
             */
            public String getEvaluationMessage() {
                return evaluationMessage == null ? "" : evaluationMessage;
            }

            public void setEvaluationMessage(String evaluationMessage) {
                this.evaluationMessage = evaluationMessage;
            }

            public int getHasApply() {
                return hasApply;
            }

            public void setHasApply(int hasApply) {
                this.hasApply = hasApply;
            }

            public String getSbmIdx() {
                return sbmIdx;
            }

            public void setSbmIdx(String sbmIdx) {
                this.sbmIdx = sbmIdx;
            }

            public String getRcFileUrl() {
                return rcFileUrl;
            }

            public void setRcFileUrl(String rcFileUrl) {
                this.rcFileUrl = rcFileUrl;
            }

            public String getRcStatus() {
                return rcStatus;
            }

            public void setRcStatus(String rcStatus) {
                this.rcStatus = rcStatus;
            }

            public String getRcComment() {
                return rcComment;
            }

            public void setRcComment(String rcComment) {
                this.rcComment = rcComment;
            }

            public int getRIdx() {
                return rIdx;
            }

            /**
             * A second spelling of getHasApply; both read the same hasApply field.
             */
            public int gethasApply() {
                return hasApply;
            }

            public void setRIdx(int rIdx) {
                this.rIdx = rIdx;
            }

            public String getRTimeStart() {
                return rTimeStart;
            }

            public void setRTimeStart(String rTimeStart) {
                this.rTimeStart = rTimeStart;
            }

            /**
             * Null becomes "0". Otherwise, concatenating with "" uses the value's toString, so an
             * Integer 4 gives "4", a Double 4.0 gives "4.0" and a String "4.5" comes back
             * unchanged.
             */
            public String getRvRate() {
                return rvRate == null ? "0" : rvRate + "";
            }

            public void setRvRate(Object rvRate) {
                this.rvRate = rvRate;
            }

            /**
             * An empty string replaces null, matching getEvaluationMessage.
             */
            public String getRvComment() {
                return rvComment == null ? "" : rvComment;
            }

            public void setRvComment(String rvComment) {
                this.rvComment = rvComment;
            }

            /**
             * The lower-case t after get keeps the field's spelling. This is the only getter that
             * reads tSign.
             */
            public String gettSign() {
                return tSign;
            }

            public void settSign(String tSign) {
                this.tSign = tSign;
            }

            public int getUIdx() {
                return uIdx;
            }

            public void setUIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public usProfileImgUrl getUsProfileImgUrl() {
                return usProfileImgUrl;
            }

            public void setUsProfileImgUrl(usProfileImgUrl usProfileImgUrl) {
                this.usProfileImgUrl = usProfileImgUrl;
            }

            /**
             * getrIdx, setrIdx, getrTimeStart, setrTimeStart, getuIdx and setuIdx duplicate the
             * capitalised accessors above. Each pair reads or writes the same field, so a value
             * set through one spelling is seen through the other.
             */
            public int getrIdx() {
                return rIdx;
            }

            public void setrIdx(int rIdx) {
                this.rIdx = rIdx;
            }

            public String getrTimeStart() {
                return rTimeStart;
            }

            public void setrTimeStart(String rTimeStart) {
                this.rTimeStart = rTimeStart;
            }

            public int getuIdx() {
                return uIdx;
            }

            public void setuIdx(int uIdx) {
                this.uIdx = uIdx;
            }

            public String getuName() {
                return uName;
            }

            public void setuName(String uName) {
                this.uName = uName;
            }
        }

        /**
         * All counters are primitive ints, so a missing key reads as 0. For example, a response
         * without totalRecords gives getTotalRecords() == 0 even when list holds rows.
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

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getLineSize() {
                return lineSize;
            }

            public void setLineSize(int lineSize) {
                this.lineSize = lineSize;
            }

            public int getNextJumpPage() {
                return nextJumpPage;
            }

            public void setNextJumpPage(int nextJumpPage) {
                this.nextJumpPage = nextJumpPage;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPageBegin() {
                return pageBegin;
            }

            public void setPageBegin(int pageBegin) {
                this.pageBegin = pageBegin;
            }

            public int getPageEnd() {
                return pageEnd;
            }

            public void setPageEnd(int pageEnd) {
                this.pageEnd = pageEnd;
            }

            public int getPagingSize() {
                return pagingSize;
            }

            public void setPagingSize(int pagingSize) {
                this.pagingSize = pagingSize;
            }

            public int getPreJumpPage() {
                return preJumpPage;
            }

            public void setPreJumpPage(int preJumpPage) {
                this.preJumpPage = preJumpPage;
            }

            public int getTopIndex() {
                return topIndex;
            }

            public void setTopIndex(int topIndex) {
                this.topIndex = topIndex;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }

            public int getTotalRecords() {
                return totalRecords;
            }

            public void setTotalRecords(int totalRecords) {
                this.totalRecords = totalRecords;
            }
        }
    }
}
