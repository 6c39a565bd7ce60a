package com.nortevik.TianTian.callback;

import android.view.View;

/**
 * A {@link View.OnClickListener} that stores a position. When the listener is fired, the stored
 * callback is notified with the recorded position and the clicked view.
 */
public final class PositionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. If the item moves, a new listener is needed to report the new
     * position.
     */
    final Callback callback;
    final int position;

    /**
     * Creates a listener that encloses the given callback and stores the given position.
     */
    public PositionClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    /**
     * A callback that receives the stored position together with the clicked view.
     */
    public interface Callback {
        /**
         * Called when the view is clicked.
         *
         * @param position Position stored in the listener.
         * @param view     View passed to the listener.
         */
        void _internalCallbackOnClick(int position, View view);
    }

    @Override
    public void onClick(View view) {
        // A null callback given to the constructor only fails here, as a NullPointerException on
        // the first click.
        callback._internalCallbackOnClick(position, view);
    }

}
