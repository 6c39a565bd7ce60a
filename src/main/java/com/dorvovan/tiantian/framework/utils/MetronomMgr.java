/*
 * Plays a metronome click on a background thread until it is switched off. setSoundCheck(true)
 * starts a daemon thread that reads the volatile bpm once per beat, plays a tone through a shared
 * ToneGenerator, and sleeps until the next beat is due. setSoundCheck(false) and stop() end the
 * loop by clearing tickThread and interrupting it. stop() also releases the generator, and a later
 * play() creates a new one.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/**
 * 节拍器: while the sound is on (setSoundCheck(true)) it ticks bpm times a minute, the first beat of
 * each measure of {@code beat} beats accented; setBpm changes the tempo from the next tick.
 */
public class MetronomMgr {
    private static final String TAG = "MetronomMgr";

    /**
     * Length of each click tone, in milliseconds.
     */
    private static final int TICK_MILLIS = 50;
    /**
     * Tone volume passed to ToneGenerator, on its 0–100 scale.
     */
    private static final int VOLUME = 80;

    private final Context context;
    /**
     * Volatile because setBpm writes it from the caller's thread while the tick thread reads it
     * once per beat; zero or a negative value makes the loop idle.
     */
    private volatile double bpm;
    private final int beat;
    private volatile boolean soundCheck = false;
    /**
     * The thread that is allowed to tick. The loop exits as soon as this no longer refers to
     * itself, so a thread that was stopped and then replaced cannot keep clicking.
     */
    private volatile Thread tickThread;
    private ToneGenerator toneGenerator;
    /**
     * Position in the measure, from 0 to beat-1. Only the tick thread advances it, and play()
     * resets it to 0 so each start begins on an accented beat.
     */
    private int currentBeat = 0;

    /**
     * @param bpm     每分钟拍数 (0 为未设置)
     * @param beat    每小节拍数
     * @param context 上下文
     */
    public MetronomMgr(double bpm, int beat, Context context) {
        this.bpm = bpm;
        // A beat count of zero or less falls back to 4. This also keeps the modulo in tick() from
        // dividing by zero.
        this.beat = beat > 0 ? beat : 4;
        this.context = context;
    }

    public void setBpm(double bpm) {
        this.bpm = bpm;
    }

    public boolean isSoundCheck() {
        return soundCheck;
    }

    /**
     * 开启或关闭节拍声音
     */
    public synchronized void setSoundCheck(boolean soundCheck) {
        // The flag is written before play() so that the new thread's loop condition is already
        // true when it starts.
        this.soundCheck = soundCheck;
        if (soundCheck) {
            play();
        } else {
            stopTicking();
        }
    }

    /**
     * 停止节拍并释放声音
     */
    public synchronized void stop() {
        soundCheck = false;
        stopTicking();
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    private void play() {
        // If a thread is still running, a repeated call does nothing, so one manager never plays
        // two clicks per beat.
        if (tickThread != null && tickThread.isAlive()) {
            return;
        }
        if (toneGenerator == null) {
            // Creating the generator can throw when the audio system refuses it. The error is
            // logged, toneGenerator stays null, the loop still runs but stays silent, and the next
            // play() tries again.
            try {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, VOLUME);
            } catch (RuntimeException e) {
                Log.e(TAG, "no tone generator", e);
            }
        }
        currentBeat = 0;
        tickThread = new Thread(new Runnable() {
            @Override
            public void run() {
                long next = System.currentTimeMillis();
                // Both checks are needed. soundCheck is the on/off switch, and the identity test
                // stops an old thread that stopTicking has replaced.
                while (soundCheck && Thread.currentThread() == tickThread) {
                    double tempo = bpm;
                    if (tempo <= 0) {
                        // 未设置速度: 等待
                        sleep(100);
                        // Resetting the schedule here means the first click comes right after a
                        // tempo is set, rather than a burst of catch-up clicks.
                        next = System.currentTimeMillis();
                        continue;
                    }
                    tick();
                    // The beat interval is 60000 / bpm ms, added to the scheduled time rather than
                    // to "now", so drift does not build up. For example, bpm 120 gives 500 ms and
                    // bpm 90 gives 666 ms (truncated).
                    next += (long) (60000.0 / tempo);
                    long wait = next - System.currentTimeMillis();
                    if (wait > 0) {
                        sleep(wait);
                    } else {
                        // When the loop is already late, it resets to the current time, so missed
                        // beats are dropped instead of played back-to-back.
                        next = System.currentTimeMillis();
                    }
                }
            }
        }, TAG);
        tickThread.setDaemon(true);
        tickThread.start();
    }

    private void tick() {
        // The field is copied to a local because stop() can release it and set it to null from
        // another thread between the check and startTone.
        ToneGenerator generator = toneGenerator;
        // Only the first beat of a measure is accented. With beat 4, currentBeat runs 0,1,2,3,0…
        // and beats 1, 5, 9… get the other tone.
        boolean accent = currentBeat == 0;
        currentBeat = (currentBeat + 1) % beat;
        if (generator != null) {
            try {
                generator.startTone(accent ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, TICK_MILLIS);
            } catch (RuntimeException e) {
                Log.e(TAG, "tick", e);
            }
        }
    }

    private void stopTicking() {
        Thread thread = tickThread;
        // The field is cleared before the interrupt. A thread woken from sleep then fails the
        // identity check and leaves the loop.
        tickThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // woken by stop: the loop checks soundCheck
        }
    }
}
