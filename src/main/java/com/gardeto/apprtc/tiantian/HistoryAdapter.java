/*
 * Shows each Reservation as one text row, made from its toString, through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class HistoryAdapter extends ItemListAdapter<Reservation> {
    public HistoryAdapter(Context context, List<Reservation> items) {
        super(items);
    }
}
