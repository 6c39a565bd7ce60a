/*
 * Response model for a payment request. data carries a validity flag, merchant and status codes, a
 * trade id, the Order entity and two provider payloads: a structured wxPayReq object and
 * aliPayReq, which is a single string. Unlike the read-only responses, data and wxPayReq have
 * setters, so client code can build or adjust them. getPayReq and setPayReq read and write the
 * wxPayReq field despite their shorter names.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.pay.entity.Order;
import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class GetOrderPayRes extends BaseProtocolRes {

    authorization authorization;
    data data;

    public GetOrderPayRes.authorization getAuthorization() {
        return authorization;
    }

    public GetOrderPayRes.data getData() {
        return data;
    }

    /**
     * Payment parameters for the wx app call; all are strings except timestamp, a long, and
     * app_id, an Object.
     */
    public class wxPayReq{

        /** wx appid 키 */
        private String appid;

        /** wx package명 */
        private String packagex;

        /** wx app_id 키 */
        private Object app_id;

        /** 요청시간 */
        private long timestamp;

        private String noncestr;

        /** wx partnerid 키 */
        private String partnerid;

        /** wx prepayid 키 */
        private String prepayid;

        /** 결과 signagure */
        private String sign;

        private String appsign;

        private String tradetype;


        /**
         * app_id is an Object, so it may hold a non-String value; toString converts it, for
         * example an Integer 12345 becomes "12345", and a null field returns null instead of
         * throwing.
         */
        public String getApp_id() {
            return app_id == null ? null : app_id.toString();
        }

        public String getAppid() {
            return appid;
        }

        public String getAppsign() {
            return appsign;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackagex() {
            return packagex;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        /**
         * Primitive long, so an unset timestamp reads as 0 rather than null.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public String getTradetype() {
            return tradetype;
        }

        /**
         * Takes only a String even though the field is an Object, so a value set here comes back
         * from getApp_id unchanged.
         */
        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setAppsign(String appsign) {
            this.appsign = appsign;
        }


        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public void setPackagex(String packagex) {
            this.packagex = packagex;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setTradetype(String tradetype) {
            this.tradetype = tradetype;
        }

    }

    public class data {

        /**
         * Primitive boolean: an unset value reads as false, so false does not tell an invalid
         * result from a missing one.
         */
        private  boolean validResult;
        private  String prMrchCode;
        private String prStatus;
        private String outTradeId;
        /**
         * Reached through getPayReq and setPayReq, not wxPayReq-named accessors.
         */
        private GetOrderPayRes.wxPayReq wxPayReq;
        private Order order;
        /**
         * One opaque String, unlike the structured wxPayReq object.
         */
        private String aliPayReq;

        public Order getOrder() {
            return order;
        }

        public String getAliPayReq() {
            return aliPayReq;
        }

        public String getOutTradeId() {
            return outTradeId;
        }

        public GetOrderPayRes.wxPayReq getPayReq() {
            return wxPayReq;
        }

        public String getPrMrchCode() {
            return prMrchCode;
        }

        public String getPrStatus() {
            return prStatus;
        }

        /**
         * Named getValidResult rather than isValidResult; returns false when never set.
         */
        public boolean getValidResult() {
            return validResult;
        }

        public void setAliPayReq(String aliPayReq) {
            this.aliPayReq = aliPayReq;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public void setOutTradeId(String outTradeId) {
            this.outTradeId = outTradeId;
        }

        /**
         * No this prefix is needed because the parameter name differs from the field name.
         */
        public void setPayReq(GetOrderPayRes.wxPayReq payReq) {
            wxPayReq = payReq;
        }

        public void setPrMrchCode(String prMrchCode) {
            this.prMrchCode = prMrchCode;
        }

        public void setPrStatus(String prStatus) {
            this.prStatus = prStatus;
        }

        public void setValidResult(boolean validResult) {
            this.validResult = validResult;
        }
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

}
