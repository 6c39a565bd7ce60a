/*
 * Stand-in for AndroidAutoSize's AutoSize (screen-density adaptation, not to be had here), written from the
 * app's calls. Nothing is ever adapted, so cancelling the adaptation does nothing.
 */
package me.jessyan.autosize;

import android.app.Activity;

public final class AutoSize {
    private AutoSize() {
    }

    public static void cancelAdapt(Activity activity) {
    }
}
