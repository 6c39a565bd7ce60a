package com.dorvovan.tiantian.ui.common.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

/**
 * A video in a page: its cover with a play button until played, then the video itself (a VideoView) with a
 * buffering spinner while it loads and a control bar while it plays. The play button, or a tap on the playing
 * video, plays and pauses. {@link PageListPlayManager} keeps one playing video per page and releases it.
 */
public class ListPlayerView extends FrameLayout implements IPlayTarget {
    private VideoView videoView;
    private ImageView cover;
    private ImageView playBtn;
    private View bufferView;
    private View playController;

    private String mCategory;
    private String mVideoUrl;
    /** The VideoView holds mVideoUrl. */
    private boolean opened;
    /**
     * True from onActive until a pause, a completion, an error or a release. The play button
     * toggles on this flag.
     */
    private boolean playing;

    public ListPlayerView(Context context) {
        this(context, null);
    }

    public ListPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_player_view, this, true);

        videoView = (VideoView) findViewById(R.id.video_view);
        cover = (ImageView) findViewById(R.id.cover);
        playBtn = (ImageView) findViewById(R.id.play_btn);
        bufferView = findViewById(R.id.buffer_view);
        playController = findViewById(R.id.play_controller);

        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    inActive();
                } else {
                    onActive();
                }
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video only pauses it. Resuming always goes through the play button.
                if (isPlaying()) {
                    inActive();
                }
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The spinner and the cover stay up until the player is prepared.
                bufferView.setVisibility(GONE);
                cover.setVisibility(GONE);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // opened stays true, so the next play reuses the loaded video without calling
                // setVideoURI again.
                playing = false;
                showIdle(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // the video cannot be played: back to the cover
                playing = false;
                // Clearing opened makes the next play set the URI again.
                opened = false;
                showIdle(true);
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and the completion listener is not called.
                return true;
            }
        });

        showIdle(true);
    }

    /**
     * Binds the video: category names the page (the key for {@link PageListPlayManager}), videoUrl the video,
     * coverUrl the picture shown until it plays.
     */
    public void bindData(String category, String videoUrl, String coverUrl) {
        mCategory = category;
        // A recycled view bound to another video stops the old player and starts over. The same
        // URL keeps the current state, so rebinding does not interrupt playback.
        if (!TextUtils.equals(mVideoUrl, videoUrl)) {
            if (opened) {
                videoView.stopPlayback();
            }
            opened = false;
            playing = false;
        }
        mVideoUrl = videoUrl;
        ImageLoaderMgr.getInstance(BaseApplication.getContext()).DisplayImage(coverUrl, cover);
        // While playing, the views stay as they are. Otherwise an opened video shows its paused
        // frame and an unopened one shows its cover.
        if (!playing) {
            showIdle(!opened);
        }
    }

    /** The control bar shown over the bottom of the playing video. */
    public View getPlayController() {
        return playController;
    }

    /** Pauses the video (leaving the current frame on screen). */
    @Override
    public void inActive() {
        // The player is paused only when a video has been opened.
        if (opened) {
            videoView.pause();
        }
        playing = false;
        showIdle(!opened);
    }

    /** Plays the video from where it stands. */
    @Override
    public void onActive() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        // PageListPlayManager hears of this video before playback starts, keyed by mCategory.
        PageListPlayManager.setPlaying(mCategory, this);
        if (!opened) {
            // On the first play the spinner shows until onPrepared. VideoView holds a start that
            // comes before preparation until it is prepared.
            bufferView.setVisibility(VISIBLE);
            videoView.setVideoURI(Uri.parse(mVideoUrl));
            opened = true;
        } else {
            cover.setVisibility(GONE);
        }
        videoView.start();
        playing = true;
        playBtn.setVisibility(GONE);
        playController.setVisibility(VISIBLE);
    }

    @Override
    public ViewGroup getOwner() {
        return this;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    /** Stops the video and frees its player; the view shows its cover again. */
    void release() {
        if (opened) {
            videoView.stopPlayback();
        }
        opened = false;
        playing = false;
        showIdle(true);
    }

    /**
     * The spinner and controls are hidden and the play button shown. showCover decides whether the
     * cover hides the last frame.
     */
    private void showIdle(boolean showCover) {
        bufferView.setVisibility(GONE);
        playController.setVisibility(GONE);
        playBtn.setVisibility(VISIBLE);
        cover.setVisibility(showCover ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window only pauses the video. opened stays true, so the video is not loaded
        // again.
        if (playing) {
            inActive();
        }
    }
}
