package com.gardeto.apprtc.tiantian;

public class OrderItem {
    private int id;
    private String price;

    public int getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }
}
