/*
 * One inventory line: count and quantity ints and the public Product it refers to.
 */
package com.gardeto.apprtc.tiantian;

public class InventoryItem {
    private int count;
    private int quantity;
    public Product product;

    public int getCount() {
        return count;
    }

    public int getQuantity() {
        return quantity;
    }
}
