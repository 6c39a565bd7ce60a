/*
 * Plays back the WAV recording for a room on a screen that stays on and shows over the lock
 * screen, with a seek bar, elapsed and total time labels, 15-second skip buttons and a play/pause
 * toggle. onCreate prepares the window, keyguard and wake lock, binds PlayService, registers for
 * AudioPlayer events, reads the room id, and only then sets the file to play. Player callbacks
 * drive the UI: onChange sets the total time and seek bar range, and onPublish pushes the
 * position, which onProgressChanged turns into the elapsed label and an end-of-track stop.
 * onDestroy undoes the player, service, listener, wake lock and keyguard steps.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvovan.tiantian.framework.tencentrtc.contract.OnPlayerEventListener;
import com.dorvovan.tiantian.framework.tencentrtc.record.AudioPlayer;
import com.dorvovan.tiantian.framework.tencentrtc.record.FileUtils;
import com.dorvovan.tiantian.framework.tencentrtc.record.PlayService;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.nortevik.TianTian.R;

import java.util.Locale;

/**
 * Module: 语音播放界面
 */
public class PlayMusicActivity extends BaseActivity
       implements SeekBar.OnSeekBarChangeListener, OnPlayerEventListener {

    private KeyguardManager keyguardManager;//锁屏管理器
    private KeyguardManager.KeyguardLock keyLock;//锁屏锁
    private PowerManager.WakeLock wl;
    private ServiceConnection serviceConnection;
    //语音播放Service
    protected PlayService playService;
    private TextView startTime, endTime;
    private SeekBar sbProgress;
    private ImageView iv_play;
    private String roomId;
    /**
     * Local play/pause toggle state that picks the play button icon; it starts false and is reset
     * to false when the track reaches its end.
     */
    private boolean flag;
    private AudioPlayer audioPlayer;
    /**
     * Last playback position in milliseconds reported by onPublish, used as the base for the skip
     * buttons.
     */
    private int nowProgress;
    private int duration;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_finish:
                    finish();
                    break;
                case R.id.iv_prev:
                    // Skips relative to the last published position, e.g. 40000 ms becomes 25000
                    // ms; the next button adds the same 15000 ms.
                    nowProgress -= 15000;
                    audioPlayer.seekTo(nowProgress);
                    break;
                case R.id.iv_next:
                    nowProgress += 15000;
                    audioPlayer.seekTo(nowProgress);
                    break;
                case R.id.iv_play:
                    audioPlayer.playPause();
                    // The icon follows the local flag, not the player's reported state: the first
                    // tap sets flag to true and shows play_btn.
                    if (flag == true) {
                        flag = false;
                        iv_play.setImageDrawable(getDrawable(R.drawable.suspend_btn));
                    } else {
                        flag = true;
                        iv_play.setImageDrawable(getDrawable(R.drawable.play_btn));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The same mask is passed as flags and mask, so all three flags are switched on: show over
        // the lock screen, turn the screen on, and keep it on.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard disabled through this lock is re-enabled in onDestroy.
        keyLock = keyguardManager.newKeyguardLock("keyguard");
        // 禁用显示键盘锁定
        keyLock.disableKeyguard();
        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // 点击窗口外不关闭
        this.setFinishOnTouchOutside(false);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is acquired with no timeout, so it stays held until onDestroy releases it.
        wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        wl.acquire();
        setContentView(R.layout.activity_play_music);
        //绑定Service
        bindService();
        audioPlayer = AudioPlayer.get();
        audioPlayer.addOnPlayEventListener(this);
        // init must run before setMusicUrl, because init is where roomId is read from the intent
        // extra "roomId".
        init();
        audioPlayer.setMusicUrl(FileUtils.getWavFileAbsolutePath(roomId));

    }

    private void init() {

        this.roomId = getIntent().getStringExtra("roomId");
        findViewById(R.id.iv_finish).setOnClickListener(clickListener);
        startTime = (TextView) findViewById(R.id.tv_current_time);
        sbProgress = (SeekBar) findViewById(R.id.sb_progress);
        endTime = (TextView) findViewById(R.id.tv_total_time);
        sbProgress.setOnSeekBarChangeListener(this);
        findViewById(R.id.iv_prev).setOnClickListener(clickListener);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_play.setOnClickListener(clickListener);
        findViewById(R.id.iv_next).setOnClickListener(clickListener);
    }



    //播放状态改变回调
    @Override
    public void onPlayerPause() {}

    @Override
    public void onPlayerStart() {}

    @Override
    public void onChange() {


        // The duration comes from the underlying MediaPlayer in milliseconds, so the seek bar's
        // progress and max are in milliseconds too.
        int audioTotal = audioPlayer.getMediaPlayer().getDuration();
        duration = audioTotal;
        String audioTimeString = getMusicTime("mm:ss", audioTotal);
        endTime.setText(audioTimeString);
        sbProgress.setProgress((int)audioPlayer.getAudioPosition());
        sbProgress.setSecondaryProgress(0);
        sbProgress.setMax(audioTotal);
    }

    /**
     * 按格式输出分秒时间
     *
     * @param pattern 含 mm 和 ss 的格式
     * @param timeMillis 毫秒数
     * @return 格式化后的时间
     */
    private String getMusicTime(String pattern, long timeMillis) {
        // Integer division gives whole minutes and seconds, e.g. 125000 ms gives "02:05"; minutes
        // do not wrap at an hour, so 3725000 ms gives "62:05".
        int min = (int) (timeMillis / 1000 / 60);
        int sec = (int) (timeMillis / 1000 % 60);
        String minString = String.format(Locale.getDefault(), "%02d", min);
        String secString = String.format(Locale.getDefault(), "%02d", sec);
        return pattern
                .replace("mm", minString)
                .replace("ss", secString);
    }


    @Override
    public void onPublish(int progress) {
        sbProgress.setProgress(progress);
        // This value is what the 15-second skip buttons step from.
        nowProgress = progress;
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        serviceConnection = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running; playService is filled in
        // later, when PlayServiceConnection receives the connection.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbProgress) {
            // A seek is sent only while the player is playing or paused; otherwise the bar snaps
            // back to 0.
            if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPausing()) {
                int progress = seekBar.getProgress();
                AudioPlayer.get().seekTo(progress);
            } else {
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: stop playback, unbind the service, drop the event listener,
        // release the wake lock if still held, and restore the keyguard.
        audioPlayer.stopPlayer();
        unbindService(serviceConnection);
        audioPlayer.removeOnPlayEventListener(this);
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        keyLock.reenableKeyguard();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for both user drags and onPublish updates, so the elapsed label always matches the
        // bar.
        startTime.setText(getMusicTime("mm:ss", progress));
        // Formatted strings are compared, so playback stops once the elapsed time reaches the same
        // whole second as the total: a total of 65400 ms shows "01:05", and progress 65000 ms also
        // shows "01:05".
        if (startTime.getText().toString().equals(endTime.getText().toString())) {
            audioPlayer.stopPlayer();
            flag = false;
            iv_play.setImageDrawable(getDrawable(R.drawable.suspend_btn));
        }
    }

    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(PlayServiceConnection.class.getSimpleName(), "service disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to PlayService.PlayBinder to reach the service instance.
            playService = ((PlayService.PlayBinder) service).getService();
        }
    }
}
