/*
 * Carrier for the WeChat prepay parameters the server returns under wxPayReq; with no
 * SerializedName annotations, Gson matches JSON keys to these field names exactly.
 */
package com.dorvovan.tiantian.framework.pay.entity;

public class PayReq {

    /**
     * Declared Object so any JSON type is accepted; the getter stringifies it, and Gson reads a
     * bare number into a Double, so 5 comes back as "5.0".
     */
    private Object app_id;
    private String appid;
    private String appsign;
    private String noncestr;
    /**
     * The JSON key must be packagex to match; PayUtils copies it into the SDK request's
     * packageValue.
     */
    private String packagex;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * A long here; PayUtils turns it into the SDK's string timeStamp.
     */
    private long timestamp;
    private String tradetype;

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

    public long getTimestamp() {
        return timestamp;
    }

    public String getTradetype() {
        return tradetype;
    }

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
