/*
 * Holds a response envelope whose payload is a list of rows. The outer object carries a success
 * flag, an authorization block, and error code, errors and message as untyped values. Its DataBean
 * holds a count and a list of ListBean rows, each mixing ap-, cc- and pd-prefixed fields. Every
 * type is a plain mutable holder with no validation and no copying: setters store values and
 * getters return them unchanged, except the code, which comes back as text.
 */
package com.alveto.bean;

import java.util.List;

public class AmClassList {

    /**
     * Null until setAuthorization is called, so callers must check it before reading expired or
     * loginType.
     */
    private AuthorizationBean authorization;
    private DataBean data;
    /**
     * errorCode, errors and message are typed Object, so any stored value is returned as-is and
     * callers must cast or convert it themselves.
     */
    private Object errorCode;
    private Object errors;
    private Object message;
    /**
     * A primitive, so it reads false when never set; an absent flag cannot be told apart from an
     * explicit false.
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
     * Has the same fields as the AuthorizationBean types in the other response classes but is a
     * separate nested type, so instances are not interchangeable between them.
     */
    public static class AuthorizationBean {

        /**
         * A primitive int, so it reads 0 when never set.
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

    public static class DataBean {

        /**
         * Stored independently of list; nothing here keeps it equal to the list's size.
         */
        private int count;
        /**
         * Null until setList is called; getList returns the stored reference itself, so changes
         * made through it show up in this bean.
         */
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

            private String apDesc;
            private int apIdx;
            private String apName;
            /**
             * apPrice and pdPriceNormal are doubles while ccPrice is a String, so the three prices
             * are read with different types and only the doubles can be used in arithmetic without
             * parsing.
             */
            private double apPrice;
            private int apQty;
            /**
             * Stored as an int, but getCcCode hands it out as a String, so the setter and getter
             * for this value use different types.
             */
            private int ccCode;
            private int ccDuration;
            private String ccName;
            private String ccPrice;
            private int ccType;
            private double pdPriceNormal;

            public String getApDesc() {
                return apDesc;
            }

            public int getApIdx() {
                return apIdx;
            }

            public String getApName() {
                return apName;
            }

            public double getApPrice() {
                return apPrice;
            }

            public int getApQty() {
                return apQty;
            }

            /**
             * Builds the text by concatenating the int with an empty string. A stored 42 reads
             * back as "42", and a code that was never set reads back as "0", never null.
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

            public String getCcPrice() {
                return ccPrice;
            }

            public int getCcType() {
                return ccType;
            }

            public double getPdPriceNormal() {
                return pdPriceNormal;
            }

            public void setApDesc(String apDesc) {
                this.apDesc = apDesc;
            }

            public void setApIdx(int apIdx) {
                this.apIdx = apIdx;
            }

            public void setApName(String apName) {
                this.apName = apName;
            }

            public void setApPrice(double apPrice) {
                this.apPrice = apPrice;
            }

            public void setApQty(int apQty) {
                this.apQty = apQty;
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

            public void setCcPrice(String ccPrice) {
                this.ccPrice = ccPrice;
            }

            public void setCcType(int ccType) {
                this.ccType = ccType;
            }

            public void setPdPriceNormal(double pdPriceNormal) {
                this.pdPriceNormal = pdPriceNormal;
            }
        }
    }
}
