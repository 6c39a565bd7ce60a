/*
 * Payment parameters inside a PaymentOrder: app, partner and prepay ids, a nonce, package value,
 * sign and order info, all read-only strings. timestamp and timeStamp differ only in case, and
 * Gson matches names case-sensitively by default, so each is bound to its own JSON key.
 */
package com.gardeto.apprtc.tiantian;

public class PayInfo {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String orderInfo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
