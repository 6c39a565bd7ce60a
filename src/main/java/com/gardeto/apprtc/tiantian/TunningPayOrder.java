/*
 * Pairs a read-only order id with a public PayInfo data field.
 */
package com.gardeto.apprtc.tiantian;

public class TunningPayOrder {
    private String orderId;
    public PayInfo data;

    public String getOrderId() {
        return orderId;
    }
}
