/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (a video renderer not to be had here), written from the
 * app's calls. A FrameLayout with the constructors a layout inflater needs, holding the title, back and
 * full-screen controls the app reaches for. It renders nothing; it keeps what it is told: setUp keeps the url and
 * shows the title, startPlayLogic puts it in the playing state (isInPlayingState), nothing else changes it.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView mTitleTextView;
    private final ImageView mBackButton;
    private final ImageView mFullscreenButton;
    private String mUrl;
    private boolean mCacheWithPlay;
    private boolean mTouchWidget = true;
    private boolean mPlaying;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackButton = new ImageView(context);
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mFullscreenButton = new ImageView(context);
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    /** Keeps the url and shows the title; returns true as the library does for a new url. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCacheWithPlay = cacheWithPlay;
        mPlaying = false;
        mTitleTextView.setText(title);
        return true;
    }

    /** Starts "playing" the url given to setUp: nothing is rendered. */
    public void startPlayLogic() {
        mPlaying = mUrl != null;
    }

    public boolean isInPlayingState() {
        return mPlaying;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mTouchWidget = isTouchWiget;
    }
}
