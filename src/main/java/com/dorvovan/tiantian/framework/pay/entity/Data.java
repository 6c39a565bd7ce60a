/*
 * Holds the data object of both the order-creation and verification replies, mapped by Gson:
 * creation fills the provider request fields and the order, verification fills the status fields.
 */
package com.dorvovan.tiantian.framework.pay.entity;

import com.google.gson.annotations.SerializedName;

public class Data {
    @SerializedName("aliPayReq")
    private String aliPayReq;
    @SerializedName("order")
    private Order order;
    @SerializedName("outTradeId")
    private String outTradeId;
    /**
     * JSON key wxPayReq maps to this package's PayReq entity, which PayUtils copies field by field
     * into the WeChat SDK request.
     */
    @SerializedName("wxPayReq")
    private PayReq payReq;
    @SerializedName("prMrchCode")
    private String prMrchCode;
    @SerializedName("prStatus")
    private String prStatus;
    /**
     * A primitive, so it reads false when the reply omits it; PayUtils then needs both status
     * strings to equal SUCCESS.
     */
    @SerializedName("validResult")
    private boolean validResult;

    public String getAliPayReq() {
        return aliPayReq;
    }

    public Order getOrder() {
        return order;
    }

    public String getOutTradeId() {
        return outTradeId;
    }

    public PayReq getPayReq() {
        return payReq;
    }

    public String getPrMrchCode() {
        return prMrchCode;
    }

    public String getPrStatus() {
        return prStatus;
    }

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

    public void setPayReq(PayReq payReq) {
        this.payReq = payReq;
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
