/*
 * Records a short take for room 5005 through a fake microphone and checks the WAV that is written.
 * It then opens the playback screen for that room and steps through it. The shadowed AudioRecord,
 * the bound PlayService and the registered media info are all set up before the activity starts.
 */
package com.dorvovan.tiantian.framework.tencentrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.dorvovan.tiantian.AppDriver;
import com.dorvovan.tiantian.AppTest;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.tencentrtc.record.CustomAudioCaptureUtil;
import com.dorvovan.tiantian.framework.tencentrtc.record.FileUtils;
import com.dorvovan.tiantian.framework.tencentrtc.record.PlayService;
import com.dorvovan.tiantian.framework.tencentrtc.view.activity.PlayMusicActivity;

import com.dorvovan.tiantian.ui.home.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayMusicActivityTest extends AppTest {

    @Test
    public void theLessonsRecordingIsWrittenAndPlayedBack() throws Exception {
        AppDriver app = new AppDriver().logIn("student1", "pass1234");
        AtomicBoolean spoken = new AtomicBoolean();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {   // the microphone: 0.1 s, then its end
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // getAndSet returns false only on the first read, so one chunk of 8820 bytes is
                // delivered and every later read returns -1, which ends the stream.
                if (spoken.getAndSet(true)) return -1;
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + 8820, (byte) 7);
                return 8820;
            }
        });
        CustomAudioCaptureUtil capture = new CustomAudioCaptureUtil("5005");
        assertTrue(capture.startCapture());
        // The pause comes before stopCapture so that the single chunk has been read; the length
        // check below counts it.
        Thread.sleep(300);
        capture.stopCapture();
        File wav = new File(FileUtils.getWavFileAbsolutePath("5005"));
        // A WAV file holds a 44-byte header ahead of its samples, so 44 + 8820 = 8864 bytes.
        assertEquals(44 + 8820, wav.length());
        // bindService for PlayService then connects to the binder of a service instance built by
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayService.class),
                Robolectric.setupService(PlayService.class).onBind(new Intent()));
        // the JVM has no decoder: the player is told the file's length, 2 min 5 s
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        Intent intent = new Intent(BaseApplication.getContext(), PlayMusicActivity.class);
        // This is the same id the recording was made under, which points the screen at that file.
        intent.putExtra("roomId", "5005");
        app.current().startActivity(intent);
        app.settle(2000);
        assertTrue(app.screen().matches("(?s)== PlayMusicActivity.*tv_current_time \\[TextView\\] \"00:0\\d\".*tv_total_time \\[TextView\\] \"02:05\".*"));
        app.tap("iv_next");   // 15 s on
        // From a start of 00:00 to 00:09, moving 15 s on gives 00:15 to 00:24; the pattern allows
        // up to 00:29.
        assertTrue(app.screen().matches("(?s).*tv_current_time \\[TextView\\] \"00:(1[5-9]|2\\d)\".*"));
        app.tap("iv_finish");
        assertTrue(app.current() instanceof HomeActivity);
    }
}
