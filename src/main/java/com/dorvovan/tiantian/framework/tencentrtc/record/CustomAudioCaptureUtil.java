/*
 * Records the microphone as 16-bit mono PCM at 44100 Hz into the room's PCM file on a background
 * thread, then on stop copies that data behind a WAV header into the room's WAV file and deletes
 * the PCM. startCapture opens the AudioRecord and starts the thread, and stopCapture ends it, so
 * stopCapture only does work after a successful startCapture. The volatile capturing flag is
 * shared by the caller and the capture thread and is what ends the read loop. Both methods are
 * synchronized, so a start and a stop never interleave.
 */
package com.dorvovan.tiantian.framework.tencentrtc.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 课堂录音: records the microphone with AudioRecord (16-bit mono PCM) while the lesson runs and,
 * when stopped, writes the room's WAV file (FileUtils.getWavFileAbsolutePath) that PlayMusicActivity plays.
 */
public class CustomAudioCaptureUtil {
    private static final String TAG = "CustomAudioCaptureUtil";

    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final String roomId;
    private AudioRecord audioRecord;
    private Thread captureThread;
    private volatile boolean capturing = false;

    public CustomAudioCaptureUtil(String roomId) {
        this.roomId = roomId;
    }

    public boolean isCapturing() {
        return capturing;
    }

    /**
     * 开始录音 (needs RECORD_AUDIO)
     *
     * @return 是否已开始
     */
    public synchronized boolean startCapture() {
        if (capturing) {
            return true;
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        // Twice the minimum gives the reader slack, for example 3584 becomes 7168 bytes; if
        // getMinBufferSize reports an error (zero or negative), 44100 bytes is used, half a second
        // at 88200 bytes per second.
        final int bufferSize = minBuffer > 0 ? minBuffer * 2 : SAMPLE_RATE;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize);
            // The constructor can return a recorder that failed to initialize instead of throwing,
            // so the state is checked and the recorder released to free the microphone.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord not initialized");
                audioRecord.release();
                audioRecord = null;
                return false;
            }
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            Log.e(TAG, "startCapture", e);
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return false;
        }
        // The flag is set before the thread starts so its loop runs from the first check.
        capturing = true;
        // The thread reads through this local reference, not through the field that stopCapture
        // sets to null.
        final AudioRecord record = audioRecord;
        final String pcmPath = FileUtils.getPcmFileAbsolutePath(roomId);
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                FileOutputStream out = null;
                try {
                    // Opening the stream truncates any PCM left from an earlier capture of the
                    // same room.
                    out = new FileOutputStream(pcmPath);
                    while (capturing) {
                        // A read of 0 loops and tries again, and a negative error code ends the
                        // capture.
                        int read = record.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        } else if (read < 0) {
                            break;
                        }
                    }
                    out.flush();
                } catch (IOException e) {
                    Log.e(TAG, "capture", e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }, TAG);
        captureThread.start();
        return true;
    }

    /**
     * 停止录音并生成 WAV 文件
     */
    public synchronized void stopCapture() {
        if (!capturing) {
            return;
        }
        // Clearing the flag lets the loop exit at its next check; the join waits up to 2 seconds
        // so the last write and close happen before the recorder stops and the file is converted.
        capturing = false;
        try {
            if (captureThread != null) {
                captureThread.join(2000);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status that catching InterruptedException cleared.
            Thread.currentThread().interrupt();
        }
        captureThread = null;
        if (audioRecord != null) {
            try {
                // stop throws if the recorder is not recording; it is ignored because release
                // follows anyway.
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        pcmToWav(FileUtils.getPcmFileAbsolutePath(roomId), FileUtils.getWavFileAbsolutePath(roomId));
    }

    private static void pcmToWav(String pcmPath, String wavPath) {
        File pcm = new File(pcmPath);
        // If the capture thread never created the file, no WAV is written.
        if (!pcm.exists()) {
            return;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(pcm);
            out = new FileOutputStream(wavPath);
            // The header is sized from the PCM length: ten seconds is 44100 × 2 × 10 = 882000 data
            // bytes, with 1 channel and 16 bits per sample.
            out.write(FileUtils.wavHeader(pcm.length(), SAMPLE_RATE, 1, 16));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "pcmToWav", e);
            return; // keeps the recorded PCM when the WAV could not be written
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
        // Reached only when the copy succeeded, because the catch returns first.
        pcm.delete();
    }
}
