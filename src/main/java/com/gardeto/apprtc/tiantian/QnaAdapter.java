/*
 * Shows each QnaItem as one text row, made from its toString, through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class QnaAdapter extends ItemListAdapter<QnaItem> {
    public QnaAdapter(Context context, List<QnaItem> items) {
        super(items);
    }
}
