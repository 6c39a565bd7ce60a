package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.Arrays;

/** The older "my" screen's menu: one row for each title. */
public class MenuAdapter extends ItemListAdapter<String> {
    public MenuAdapter(Context context, String[] titles, int[] icons) {
        super(Arrays.asList(titles));
    }
}
