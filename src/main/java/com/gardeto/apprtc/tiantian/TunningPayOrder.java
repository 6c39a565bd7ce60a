package com.gardeto.apprtc.tiantian;

public class TunningPayOrder {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
