/*
 * Shows each Notice as one text row through ItemListAdapter.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class NoticeAdapter extends ItemListAdapter<Notice> {
    public NoticeAdapter(List<Notice> items) {
        super(items);
    }
}
