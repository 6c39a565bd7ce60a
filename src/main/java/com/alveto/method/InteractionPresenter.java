package com.alveto.method;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.alveto.bean.Feed;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 动态的互动 (点赞/踩), called from the feed interaction bar (LayoutFeedInteractionImplImpl).
 * A feed is either liked, dissed or neither: liking clears a diss and the other way round, a second tap
 * takes it back. The state is kept per Feed object and the feed is told it changed (notifyChange), so the
 * bindings that show it rebind. Feed carries no id, so nothing is sent to the server from here.
 */
public class InteractionPresenter {

    private static final int NONE = 0;
    private static final int LIKED = 1;
    private static final int DISSED = 2;

    private static final Map<Feed, Integer> STATES = new WeakHashMap<>();

    /**
     * 点赞 / 取消点赞
     */
    public static void toggleFeedLike(LifecycleOwner owner, Feed feed) {
        toggle(owner, feed, LIKED);
    }

    /**
     * 踩 / 取消踩
     */
    public static void toggleFeedDiss(LifecycleOwner owner, Feed feed) {
        toggle(owner, feed, DISSED);
    }

    /**
     * 是否已点赞
     */
    public static boolean hasLiked(Feed feed) {
        return stateOf(feed) == LIKED;
    }

    /**
     * 是否已踩
     */
    public static boolean hasDissed(Feed feed) {
        return stateOf(feed) == DISSED;
    }

    private static int stateOf(Feed feed) {
        if (feed == null) {
            return NONE;
        }
        synchronized (STATES) {
            Integer state = STATES.get(feed);
            return state == null ? NONE : state;
        }
    }

    private static void toggle(LifecycleOwner owner, Feed feed, int target) {
        if (feed == null) {
            return;
        }
        // a screen already gone takes no more taps
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            return;
        }
        synchronized (STATES) {
            Integer state = STATES.get(feed);
            STATES.put(feed, state != null && state == target ? NONE : target);
        }
        feed.notifyChange();
    }
}
