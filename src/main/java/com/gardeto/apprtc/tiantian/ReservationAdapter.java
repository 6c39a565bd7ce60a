/*
 * Shows each Reservation as one text row, made from its toString, through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class ReservationAdapter extends ItemListAdapter<Reservation> {
    public ReservationAdapter(Context context, List<Reservation> items) {
        super(items);
    }
}
