/*
 * Declares what a play target exposes: activation, deactivation, owning container and playing
 * state.
 */
package com.dorvovan.tiantian.ui.common.exoplayer;

import android.view.ViewGroup;

public interface IPlayTarget {

    void inActive();
    void onActive();
    ViewGroup getOwner();

    boolean isPlaying();
}
