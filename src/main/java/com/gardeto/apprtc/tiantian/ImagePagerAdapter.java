/*
 * An ImagePagesAdapter fixed to Uri items, so each page loads one Uri through Glide.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public class ImagePagerAdapter extends ImagePagesAdapter<Uri> {
    public ImagePagerAdapter(Context context, List<Uri> images) {
        super(context, images);
    }
}
