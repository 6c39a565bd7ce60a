/*
 * Callback contract for player start, pause, publish status and change events.
 */
package com.dorvovan.tiantian.framework.tencentrtc.contract;

public interface OnPlayerEventListener {

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int status);

    void onChange();
}
