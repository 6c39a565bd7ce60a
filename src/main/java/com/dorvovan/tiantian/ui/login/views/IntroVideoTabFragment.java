/*
 * Plays the bundled intro video full screen in a loop. onCreateView sets the listeners and the
 * resource URI, and onResume, onPause and onDestroyView start, pause and stop playback to follow
 * the page's lifecycle.
 */
package com.dorvovan.tiantian.ui.login.views;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorvovan.tiantian.ui.common.views.CenterCropVideoView;
import com.nortevik.TianTian.R;

/**
 * The first intro page: the intro video (res/raw/intro_video) behind the logo, filling the screen and
 * playing in a loop while the page is on screen.
 */
public class IntroVideoTabFragment extends Fragment {
    private CenterCropVideoView videoView;

    public static IntroVideoTabFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        IntroVideoTabFragment fragment = new IntroVideoTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_video_tab, container, false);
        videoView = (CenterCropVideoView) view.findViewById(R.id.videoView);
        // Playback begins only once the video is prepared; seeking to 0 first starts it from the
        // beginning.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        // Restarting from 0 on every completion is what makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // no playable video: the page stays as it is, without an error dialog
                return true;
            }
        });
        // The URI names the raw resource by its id inside this app's package.
        videoView.setVideoURI(Uri.parse("android.resource://" + inflater.getContext().getPackageName() + "/" + R.raw.intro_video));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on videoView having been set in onCreateView, which runs earlier in the
        // lifecycle; start resumes playback when the page returns.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped when the view goes away, so the player is not left running for a
        // view that no longer exists.
        videoView.stopPlayback();
    }
}
