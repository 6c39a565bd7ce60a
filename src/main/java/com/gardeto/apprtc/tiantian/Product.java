/*
 * A product for sale, with an int id and duration and with level, name, price, quantity, type and
 * productType as strings. Price and quantity must be parsed before any arithmetic, and type and
 * productType are separate fields.
 */
package com.gardeto.apprtc.tiantian;

public class Product {
    private int duration;
    private int id;
    private String level;
    private String name;
    private String price;
    private String quantity;
    private String type;
    private String productType;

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

    public String getQuantity() {
        return quantity;
    }

    public String getType() {
        return type;
    }

    public String getProductType() {
        return productType;
    }
}
