/*
 * Passes a context and a list of image strings straight to ImagePagesAdapter and adds nothing of
 * its own.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;

import java.util.List;

public class ScorePageAdapter extends ImagePagesAdapter<String> {
    public ScorePageAdapter(Context context, List<String> images) {
        super(context, images);
    }
}
