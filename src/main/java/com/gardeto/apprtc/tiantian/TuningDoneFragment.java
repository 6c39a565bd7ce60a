/*
 * A Fragment subclass with no code, so it keeps every Fragment default.
 */
package com.gardeto.apprtc.tiantian;

import android.app.Fragment;

public class TuningDoneFragment extends Fragment {
}
