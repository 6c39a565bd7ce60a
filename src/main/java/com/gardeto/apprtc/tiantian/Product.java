package com.gardeto.apprtc.tiantian;

public class Product {
    private int duration;
    private int id;
    private String level;
    private String name;
    private String price;
    private int quantity;
    private String type;

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }
}
