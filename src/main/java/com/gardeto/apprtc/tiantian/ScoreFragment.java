/*
 * A platform Fragment subclass that adds nothing of its own.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;

public class ScoreFragment extends Fragment {
}
