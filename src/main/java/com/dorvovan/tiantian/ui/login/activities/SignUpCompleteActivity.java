/*
 * Shows a looping background video and a start button that leaves sign-up for a fresh home screen.
 * The video restarts from zero each time it is prepared or completes. The WorkerHttp listener is
 * registered between onStart and onStop, but it handles no work states.
 */
package com.dorvovan.tiantian.ui.login.activities;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dorvovan.tiantian.framework.worker.Work;
import com.dorvovan.tiantian.framework.worker.Worker;
import com.dorvovan.tiantian.framework.worker.WorkerResultListener;
import com.dorvovan.tiantian.framework.workers.WorkerHttp;
import com.dorvovan.tiantian.ui.common.activities.BaseActivity;
import com.dorvovan.tiantian.ui.common.views.CenterCropVideoView;
import com.dorvovan.tiantian.ui.home.activities.HomeActivity;
import com.nortevik.TianTian.R;

public class SignUpCompleteActivity extends BaseActivity {
    private CenterCropVideoView videoView;
    private Handler handler = new Handler();

    private void init() {
        videoView = (CenterCropVideoView) findViewById(R.id.videoView);
        // Playback starts only once the media is prepared. The completion listener seeks back to
        // zero and starts again, so the video loops until the screen goes away.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });

        // Closes any existing home screen before launching a new one, then the intro screen if it
        // is alive, then this screen, so the new home screen is left on top.
        findViewById(R.id.tvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeActivity.context != null) {
                    Activity activity = ((Activity) HomeActivity.context);
                    activity.finish();
                }

                gotoActivity(HomeActivity.class);
                if (IntroActivity.context != null) {
                    IntroActivity activity = ((IntroActivity) IntroActivity.context);
                    activity.finish();
                }
                finish();
            }
        });
    }

    private void setContent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_complete);
        init();
        setContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Added in onStart and removed in onStop; the listener body ignores every callback.
        WorkerHttp.getInstance().addListener(mWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(mWorkResultListener);
    }

    private WorkerResultListener mWorkResultListener = new WorkerResultListener(){

        @Override
        public void OnWorkState(Worker worker, Work work, State state) {

        }
    };
}
