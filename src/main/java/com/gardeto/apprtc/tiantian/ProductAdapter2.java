/*
 * Shows each OrderItem as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class ProductAdapter2 extends ItemListAdapter<OrderItem> {
    public ProductAdapter2(List<OrderItem> items) {
        super(items);
    }
}
