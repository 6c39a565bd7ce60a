/*
 * A singleton that sends every image request through Glide, with most methods going through load,
 * which adds the placeholder and error image. Shapes such as rounded corners, circle crop, a small
 * decode size or a video frame are then added per method before the request goes into the view.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Image loading through Glide. */
public class ImageLoaderMgr {
    private static ImageLoaderMgr instance;
    private Context context;

    private ImageLoaderMgr(Context context) {
        // Requests use the application context, so they follow the application's lifecycle and not
        // that of an activity.
        this.context = context.getApplicationContext();
    }

    public static ImageLoaderMgr getInstance(Context context) {
        // The instance is rebuilt when the caller's application context is a different object.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ImageLoaderMgr(context);
        }
        return instance;
    }

    private RequestBuilder<android.graphics.drawable.Drawable> load(Object url, int defaultImg) {
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(context).load(url);
        // A defaultImg of 0 means no placeholder and no error image.
        return defaultImg == 0 ? builder : builder.apply(new RequestOptions().placeholder(defaultImg).error(defaultImg));
    }

    public void DisplayImage(String url, ImageView imageView) {
        DisplayImage(url, imageView, 0);
    }

    public void DisplayImage(String url, ImageView imageView, int defaultImg) {
        load(url, defaultImg).into(imageView);
    }

    public void DisplayImage(String url, ImageView imageView, int defaultImg, int radius) {
        load(url, defaultImg).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public void DisplayImageRound(Object url, ImageView imageView) {
        DisplayImageRound(url, imageView, 0);
    }

    public void DisplayImageRound(Object url, ImageView imageView, int defaultImg) {
        load(url, defaultImg).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** A blurred picture: loaded small, then stretched over the view. */
    public void DisplayImageBlur(String url, ImageView imageView, int defaultImg) {
        // override(16) decodes at about 16 by 16 pixels, and the view's scaling of that tiny
        // bitmap produces the blur.
        load(url, defaultImg).apply(new RequestOptions().override(16)).into(imageView);
    }

    public void DisplayReSizeImage(String path, ImageView imageView, int radius) {
        // Uses the view's width when it has been laid out, otherwise 480 pixels. The corners are
        // rounded only for a positive radius.
        RequestBuilder<android.graphics.drawable.Drawable> builder = load(path, 0).apply(new RequestOptions().override(imageView.getWidth() > 0 ? imageView.getWidth() : 480));
        (radius > 0 ? builder.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))) : builder).into(imageView);
    }

    public void DisplayGif(int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }

    public void DisplayGif(String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /** A video's cover: its frame at the given second. */
    public void loadCover(String url, ImageView imageView) {
        loadCover(url, imageView, 1);
    }

    public void loadCover(String url, ImageView imageView, int second) {
        // frameOf takes microseconds, so second 1 becomes 1000000.
        load(url, 0).apply(RequestOptions.frameOf(second * 1000000L)).into(imageView);
    }

    public void clearCache() {
        // Clears only Glide's memory cache and leaves the disk cache in place.
        Glide.get(context).clearMemory();
    }
}
