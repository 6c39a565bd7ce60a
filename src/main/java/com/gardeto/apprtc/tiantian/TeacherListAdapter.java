/*
 * Hands a list of strings to ItemListAdapter unchanged and adds no behaviour.
 */
package com.gardeto.apprtc.tiantian;

import java.util.List;

public class TeacherListAdapter extends ItemListAdapter<String> {
    public TeacherListAdapter(List<String> items) {
        super(items);
    }
}
