/*
 * Supplies the picture picker with Glide-based loading for its four cases: still and GIF
 * thumbnails, and still and GIF full images. Each method builds one Glide request from the given
 * Context and Uri, applies size and scaling options, and loads straight into the ImageView.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;

/** Matisse's image engine (e.h.a.m.a, Matisse's ImageEngine), loading the picker's pictures through Glide. */
public class MyGlideEngine implements e.h.a.m.a {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Thumbnails are decoded as bitmaps at a square resize×resize, with centerCrop so the grid
        // cell is filled. The placeholder shows until the load finishes.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // the first frame of the GIF, as a still thumbnail
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)
                        .placeholder(placeholder)
                        .centerCrop())
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Full images are sized to at most resizeX×resizeY with fitCenter, so the whole picture
        // stays visible. HIGH priority puts them ahead of thumbnail loads that are still queued.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif keeps the animation, unlike the bitmap thumbnail path.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)
                        .priority(Priority.HIGH)
                        .fitCenter())
                .into(imageView);
    }

    /**
     * Reports animated-GIF support, which loadGifImage backs with an asGif request.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
