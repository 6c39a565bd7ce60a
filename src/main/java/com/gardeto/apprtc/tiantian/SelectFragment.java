/*
 * A bare Fragment that holds one static selected name, shared by every instance.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;

public class SelectFragment extends Fragment {
    static String selectedName;
}
