/*
 * Shows each InventoryItem as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class ProductAdapter3 extends ItemListAdapter<InventoryItem> {
    public ProductAdapter3(List<InventoryItem> items) {
        super(items);
    }
}
