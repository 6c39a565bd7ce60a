package com.dorvovan.tiantian.ui.common.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that fills its space like ImageView's CENTER_CROP: once the video's size is known it measures
 * itself to cover the space its parent gives it, keeping the video's proportions (the parent centres and clips it,
 * e.g. a FrameLayout with the view at layout_gravity="center"). Before that it takes the whole space.
 */
public class CenterCropVideoView extends VideoView {
    private int videoWidth;
    private int videoHeight;

    public CenterCropVideoView(Context context) {
        super(context);
        setOnPreparedListener(null);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(null);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnPreparedListener(null);
    }

    /** Notes the video's size when it is prepared, then calls the caller's listener. */
    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                requestLayout();
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
            float scale = Math.max((float) width / videoWidth, (float) height / videoHeight);
            setMeasuredDimension(Math.round(videoWidth * scale), Math.round(videoHeight * scale));
        } else {
            setMeasuredDimension(width, height);
        }
    }
}
