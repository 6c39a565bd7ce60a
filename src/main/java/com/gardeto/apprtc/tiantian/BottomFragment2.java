package com.gardeto.apprtc.tiantian;

import android.app.Fragment;

/** The fragment that the older screens put at their bottom; they only create and place it. */
public class BottomFragment2 extends Fragment {
}
