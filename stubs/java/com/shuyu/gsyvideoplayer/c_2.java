/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (a video renderer not to be had here), under the minified name
 * `c_2` that the app's callers use, written from the app's calls. Nothing is ever played, so there is nothing to
 * release.
 */
package com.shuyu.gsyvideoplayer;

public class c_2 {
    private c_2() {
    }

    /** GSYVideoManager.releaseAllVideos(): does nothing. */
    public static void g() {
    }
}
