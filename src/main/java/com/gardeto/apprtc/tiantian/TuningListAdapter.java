/*
 * Feeds TuningRequest items to ItemListAdapter and adds no behaviour of its own.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class TuningListAdapter extends ItemListAdapter<TuningRequest> {
    public TuningListAdapter(Context context, List<TuningRequest> items) {
        super(items);
    }
}
