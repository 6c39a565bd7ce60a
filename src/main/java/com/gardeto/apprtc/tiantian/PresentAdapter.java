/*
 * Shows each GiftRecord as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class PresentAdapter extends ItemListAdapter<GiftRecord> {
    public PresentAdapter(List<GiftRecord> items) {
        super(items);
    }
}
