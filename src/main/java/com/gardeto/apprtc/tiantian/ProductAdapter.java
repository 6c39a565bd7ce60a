/*
 * Shows each Product as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class ProductAdapter extends ItemListAdapter<Product> {
    public ProductAdapter(List<Product> items) {
        super(items);
    }
}
