/*
 * Shows each PaymentItem as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class PaymentAdapter extends ItemListAdapter<PaymentItem> {
    public PaymentAdapter(List<PaymentItem> items) {
        super(items);
    }
}
