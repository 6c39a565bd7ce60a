/*
 * A pager page that inflates the shared intro layout and puts the second intro image into its
 * ivIntro view.
 */
package com.dorvovan.tiantian.ui.login.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nortevik.TianTian.R;

/**
 * Intro page 2 after the video: a full-screen picture introducing the app.
 */
public class IntroImageTab2Fragment extends Fragment {

    public static IntroImageTab2Fragment newInstance(int position) {
        Bundle args = new Bundle();
        // The position goes into the arguments bundle, which the system keeps when it recreates
        // the fragment.
        args.putInt("position", position);
        IntroImageTab2Fragment fragment = new IntroImageTab2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_intro_image_tab, container, false);
        ((ImageView) view.findViewById(R.id.ivIntro)).setImageResource(R.drawable.intro_image2);
        return view;
    }
}
