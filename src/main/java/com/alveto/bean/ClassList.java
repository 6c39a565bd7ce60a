/*
 * Models a class-list response. The shared envelope shape holds a success flag, untyped error
 * code, errors and message, and an authorization block. It wraps a DataBean holding a count and a
 * list of ListBean rows of cc- and pd-prefixed fields. Every type is a plain mutable holder with
 * no validation; getters return what was stored, apart from the code, which is returned as text.
 */
package com.alveto.bean;

import java.util.List;

public class ClassList {

    private AuthorizationBean authorization;
    private DataBean data;
    private Object errorCode;
    /**
     * errorCode, errors and message are typed Object, so callers must cast or convert whatever
     * value was stored.
     */
    private Object errors;
    private Object message;
    /**
     * A primitive, so it reads false when never set.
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
     * Has the same fields as the AuthorizationBean types in the other response classes but is its
     * own nested type, not shared with them.
     */
    public static class AuthorizationBean {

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

    public static class DataBean {

        /**
         * Stored separately from list, and nothing keeps it equal to the list's size. The list
         * stays null until setList is called, and the getter returns that same reference.
         */
        private int count;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Stored as an int but read back through getCcCode as a String, so writing and reading
             * this value use different types.
             */
            private int ccCode;
            private int ccDuration;
            private String ccName;
            /**
             * ccCode and ccPrice are typed differently from the similar AmClassList row: ccPrice
             * here is a double, where AmClassList keeps it as a String. All three prices in this
             * row are doubles and so carry binary rounding; for example, 0.1 + 0.2 gives
             * 0.30000000000000004.
             */
            private double ccPrice;
            private int ccType;
            private String pdDesc;
            /**
             * pdIdx, pdQty, ccDuration and ccType are primitive ints and read 0 when never set.
             */
            private int pdIdx;
            private String pdName;
            private double pdPrice;
            private double pdPriceNormal;
            private int pdQty;

            /**
             * Concatenation with an empty string turns the int into text. A stored 305 reads back
             * as "305", and an unset code reads back as "0", never null.
             */
            public String getCcCode() {
                return ccCode + "";
            }

            public int getCcDuration() {
                return ccDuration;
            }

            public String getCcName() {
                return ccName;
            }

            public double getCcPrice() {
                return ccPrice;
            }

            public int getCcType() {
                return ccType;
            }

            public String getPdDesc() {
                return pdDesc;
            }

            public int getPdIdx() {
                return pdIdx;
            }

            public String getPdName() {
                return pdName;
            }

            public double getPdPrice() {
                return pdPrice;
            }

            public double getPdPriceNormal() {
                return pdPriceNormal;
            }

            public int getPdQty() {
                return pdQty;
            }

            public void setCcCode(int ccCode) {
                this.ccCode = ccCode;
            }

            public void setCcDuration(int ccDuration) {
                this.ccDuration = ccDuration;
            }

            public void setCcName(String ccName) {
                this.ccName = ccName;
            }

            public void setCcPrice(double ccPrice) {
                this.ccPrice = ccPrice;
            }

            public void setCcType(int ccType) {
                this.ccType = ccType;
            }

            public void setPdDesc(String pdDesc) {
                this.pdDesc = pdDesc;
            }

            public void setPdIdx(int pdIdx) {
                this.pdIdx = pdIdx;
            }

            public void setPdName(String pdName) {
                this.pdName = pdName;
            }

            public void setPdPrice(double pdPrice) {
                this.pdPrice = pdPrice;
            }

            public void setPdPriceNormal(double pdPriceNormal) {
                this.pdPriceNormal = pdPriceNormal;
            }

            public void setPdQty(int pdQty) {
                this.pdQty = pdQty;
            }
        }
    }
}
