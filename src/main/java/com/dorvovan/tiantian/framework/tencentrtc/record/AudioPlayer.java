/*
 * Process-wide singleton around one MediaPlayer, with a state field (idle, preparing, playing,
 * pause) that guards every transition. setMusicUrl resets the player and prepares asynchronously.
 * onPrepared moves to pause, reports onChange and starts playback, which posts publishRunnable to
 * the main handler. That runnable reports the position every 300 ms until the state leaves
 * playing. Completion reports the full duration and pauses; an error resets to idle. Neither state
 * nor the listener list is locked.
 */
package com.dorvovan.tiantian.framework.tencentrtc.record;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorvovan.tiantian.framework.tencentrtc.contract.OnPlayerEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音播放器: one MediaPlayer for the recorded lesson audio. setMusicUrl prepares the file and starts
 * playing it; listeners hear onChange (prepared, duration known), onPlayerStart, onPlayerPause and,
 * while playing, onPublish with the position in milliseconds (main thread, every 300 ms).
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    /**
     * Pause also marks a prepared player that hasn't started yet, which is how onPrepared hands
     * over to startPlayer.
     */
    private static final int STATE_PAUSE = 3;

    private static final long TIME_UPDATE = 300L;

    private final MediaPlayer mediaPlayer;
    private final Handler handler;
    private final List<OnPlayerEventListener> listeners = new ArrayList<>();
    private int state = STATE_IDLE;
    private String musicUrl;

    /**
     * The holder class defers creating the player to the first get(), and class initialisation
     * makes that happen once.
     */
    private static class SingletonHolder {
        private static final AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer get() {
        return SingletonHolder.instance;
    }

    private AudioPlayer() {
        handler = new Handler(Looper.getMainLooper());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepare finishing after the state left preparing is ignored.
                if (isPreparing()) {
                    // During onChange the player is prepared but not playing; startPlayer accepts
                    // pause and then starts.
                    state = STATE_PAUSE;
                    for (OnPlayerEventListener listener : copyListeners()) {
                        listener.onChange();
                    }
                    startPlayer();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A last onPublish with the full duration brings progress to the end, since ticks
                // stop every 300 ms. The following pause lets playPause restart the track.
                if (isPlaying()) {
                    for (OnPlayerEventListener listener : copyListeners()) {
                        listener.onPublish(mp.getDuration());
                    }
                }
                pausePlayer();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error handled, so the completion listener is not also
                // called.
                Log.e(TAG, "MediaPlayer error " + what + "/" + extra);
                handler.removeCallbacks(publishRunnable);
                mp.reset();
                state = STATE_IDLE;
                return true;
            }
        });
    }

    public void addOnPlayEventListener(OnPlayerEventListener listener) {
        // Null and already-added listeners are ignored, so each is called once per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnPlayEventListener(OnPlayerEventListener listener) {
        listeners.remove(listener);
    }

    private List<OnPlayerEventListener> copyListeners() {
        // Listeners iterate over a copy, so one can add or remove itself inside a callback without
        // a ConcurrentModificationException.
        return new ArrayList<>(listeners);
    }

    /**
     * 设置音频文件并开始播放
     *
     * @param url 文件路径或地址
     */
    public void setMusicUrl(String url) {
        this.musicUrl = url;
        play();
    }

    private void play() {
        handler.removeCallbacks(publishRunnable);
        // A null or empty url goes to idle without touching the player, and no listener is told.
        if (musicUrl == null || musicUrl.isEmpty()) {
            state = STATE_IDLE;
            return;
        }
        try {
            // Reset first because setDataSource is only allowed on an idle player. A bad source is
            // logged and leaves the player idle.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musicUrl);
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + musicUrl, e);
            mediaPlayer.reset();
            state = STATE_IDLE;
        }
    }

    /**
     * 播放/暂停切换
     */
    public void playPause() {
        // Preparing cancels, playing pauses, pause resumes, and idle replays the last url given.
        if (isPreparing()) {
            stopPlayer();
        } else if (isPlaying()) {
            pausePlayer();
        } else if (isPausing()) {
            startPlayer();
        } else {
            play();
        }
    }

    public void startPlayer() {
        if (!isPreparing() && !isPausing()) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        // The first tick runs at once. Every path into startPlayer has removed pending ticks, so
        // only one chain runs.
        handler.post(publishRunnable);
        for (OnPlayerEventListener listener : copyListeners()) {
            listener.onPlayerStart();
        }
    }

    public void pausePlayer() {
        if (!isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSE;
        handler.removeCallbacks(publishRunnable);
        for (OnPlayerEventListener listener : copyListeners()) {
            listener.onPlayerPause();
        }
    }

    public void stopPlayer() {
        if (isIdle()) {
            return;
        }
        // Pausing first gives listeners onPlayerPause when it was playing. musicUrl is kept, so
        // playPause can replay it.
        pausePlayer();
        handler.removeCallbacks(publishRunnable);
        mediaPlayer.reset();
        state = STATE_IDLE;
    }

    /**
     * 跳转到指定位置(毫秒), 超出范围时取边界
     */
    public void seekTo(int msec) {
        // Seeks only on a prepared player and clamps the target. Example: duration 60000 turns
        // 75000 into 60000 and -5 into 0. With an unknown duration (0 or less) only the lower
        // bound applies.
        if (isPlaying() || isPausing()) {
            int duration = mediaPlayer.getDuration();
            if (msec < 0) {
                msec = 0;
            } else if (duration > 0 && msec > duration) {
                msec = duration;
            }
            mediaPlayer.seekTo(msec);
            for (OnPlayerEventListener listener : copyListeners()) {
                listener.onPublish(msec);
            }
        }
    }

    private final Runnable publishRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself only while playing; pausePlayer, stopPlayer, play
            // and errors remove it.
            if (isPlaying()) {
                int position = mediaPlayer.getCurrentPosition();
                for (OnPlayerEventListener listener : copyListeners()) {
                    listener.onPublish(position);
                }
                handler.postDelayed(this, TIME_UPDATE);
            }
        }
    };

    /**
     * 当前播放位置(毫秒)
     */
    public long getAudioPosition() {
        // Idle or preparing reports 0 instead of asking the player.
        if (isPlaying() || isPausing()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public MediaPlayer getMediaPlayer() {
        // Calls made directly on this player bypass the state field.
        return mediaPlayer;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }
}
