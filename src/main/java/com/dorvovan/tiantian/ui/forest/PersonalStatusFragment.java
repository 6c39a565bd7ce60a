/*
 * An empty Fragment subclass with no layout or behavior.
 */
package com.dorvovan.tiantian.ui.forest;

import androidx.fragment.app.Fragment;

public class PersonalStatusFragment extends Fragment {
}
