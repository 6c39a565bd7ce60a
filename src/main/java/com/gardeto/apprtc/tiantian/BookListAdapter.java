/*
 * Shows each Book as one text row, made from its toString, through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class BookListAdapter extends ItemListAdapter<Book> {
    public BookListAdapter(Context context, List<Book> items) {
        super(items);
    }
}
