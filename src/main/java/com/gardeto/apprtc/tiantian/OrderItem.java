/*
 * An order line built whole in its constructor: id, name, a float price and quantity, of which
 * only id and price have getters.
 */
package com.gardeto.apprtc.tiantian;

public class OrderItem {
    private int id;
    private String name;
    private float price;
    private int quantity;

    public OrderItem(int id, String name, float price, int quantity) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
    }

    public int getId() {
        return id;
    }

    public float getPrice() {
        return price;
    }
}
