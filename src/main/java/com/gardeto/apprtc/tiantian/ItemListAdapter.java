/*
 * Backs a list with the given items, one TextView row for each, showing String.valueOf of the
 * item, so the row text comes from its toString and a null item shows as null.
 */
package com.gardeto.apprtc.tiantian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The older screens' list adapters: one row of text for each item. */
public class ItemListAdapter<T> extends BaseAdapter {
    private final List<T> items;

    public ItemListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(String.valueOf(items.get(position)));
        return view;
    }
}
