/*
 * Order record from the creation reply, mapped by Gson with one getter and setter per field and no
 * other logic. Among these fields PayUtils reads only orTitle, which it appends to the buy title
 * in the success dialog.
 */
package com.dorvovan.tiantian.framework.pay.entity;

import com.google.gson.annotations.SerializedName;

public class Order {
    /**
     * ip and orIp are separate JSON keys and are stored independently; nothing here copies one
     * into the other.
     */
    @SerializedName("ip")
    private String ip;
    /**
     * Money values are float, so amounts such as 0.1 are held inexactly; sums of amount, delivery
     * fee and discount can drift in the last digits.
     */
    @SerializedName("orAmount")
    private float orAmount;
    @SerializedName("orDeliveryFee")
    private float orDeliveryFee;
    @SerializedName("orDiscount")
    private float orDiscount;
    @SerializedName("orEa")
    private String orEa;
    /**
     * orIdx and uIdx are int while pdIdx is a String, so code comparing an order's product index
     * with a numeric id must convert first.
     */
    @SerializedName("orIdx")
    private int orIdx;
    @SerializedName("orIp")
    private String orIp;
    @SerializedName("orTitle")
    private String orTitle;
    @SerializedName("orTradeId")
    private String orTradeId;
    /**
     * Kept apart from orTradeId; nothing in this class joins the prefix to the id.
     */
    @SerializedName("orTradeIdPrefix")
    private String orTradeIdPrefix;
    @SerializedName("orType")
    private String orType;
    @SerializedName("orUnitPrice")
    private float orUnitPrice;
    @SerializedName("pdIdx")
    private String pdIdx;
    @SerializedName("uIdx")
    private int uIdx;

    public String getIp() {
        return ip;
    }

    public float getOrAmount() {
        return orAmount;
    }

    public float getOrDeliveryFee() {
        return orDeliveryFee;
    }

    public float getOrDiscount() {
        return orDiscount;
    }

    public String getOrEa() {
        return orEa;
    }

    public int getOrIdx() {
        return orIdx;
    }

    public String getOrIp() {
        return orIp;
    }

    public String getOrTitle() {
        return orTitle;
    }

    public String getOrTradeId() {
        return orTradeId;
    }

    public String getOrTradeIdPrefix() {
        return orTradeIdPrefix;
    }

    public String getOrType() {
        return orType;
    }

    public float getOrUnitPrice() {
        return orUnitPrice;
    }

    public String getPdIdx() {
        return pdIdx;
    }

    public int getUIdx() {
        return uIdx;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOrAmount(float orAmount) {
        this.orAmount = orAmount;
    }

    public void setOrDeliveryFee(float orDeliveryFee) {
        this.orDeliveryFee = orDeliveryFee;
    }

    public void setOrDiscount(float orDiscount) {
        this.orDiscount = orDiscount;
    }

    public void setOrEa(String orEa) {
        this.orEa = orEa;
    }

    public void setOrIdx(int orIdx) {
        this.orIdx = orIdx;
    }

    public void setOrIp(String orIp) {
        this.orIp = orIp;
    }

    public void setOrTitle(String orTitle) {
        this.orTitle = orTitle;
    }

    public void setOrTradeId(String orTradeId) {
        this.orTradeId = orTradeId;
    }

    public void setOrTradeIdPrefix(String orTradeIdPrefix) {
        this.orTradeIdPrefix = orTradeIdPrefix;
    }

    public void setOrType(String orType) {
        this.orType = orType;
    }

    public void setOrUnitPrice(float orUnitPrice) {
        this.orUnitPrice = orUnitPrice;
    }

    public void setPdIdx(String pdIdx) {
        this.pdIdx = pdIdx;
    }

    public void setUIdx(int uIdx) {
        this.uIdx = uIdx;
    }
}
