package com.dorvovan.tiantian.ui.common.exoplayer;

import java.util.HashMap;

/**
 * Keeps, per page (a name the page chooses), the video that plays in it: starting another video of the page
 * pauses the one before, and {@link #release(String)} stops the page's video and frees its player when the page
 * closes.
 */
public class PageListPlayManager {
    private static final HashMap<String, IPlayTarget> sPlayingTargets = new HashMap<>();

    /** target starts playing in pageName. */
    static void setPlaying(String pageName, IPlayTarget target) {
        IPlayTarget previous = sPlayingTargets.put(pageName, target);
        if (previous != null && previous != target && previous.isPlaying()) {
            previous.inActive();
        }
    }

    /** Stops the video that played in pageName and frees its player. */
    public static void release(String pageName) {
        IPlayTarget target = sPlayingTargets.remove(pageName);
        if (target instanceof ListPlayerView) {
            ((ListPlayerView) target).release();
        } else if (target != null) {
            target.inActive();
        }
    }
}
