/*
 * Stand-in for com.zhihu.matisse.engine.ImageEngine (Matisse is not served; named e.h.a.m.a here, after the
 * package letters of the minifier: e.h.a.o is Matisse's internal package, m its engine package): how the picker
 * loads pictures. The app's framework.utils.MyGlideEngine implements it; the stand-in picker shows nothing, so
 * it never calls these.
 */
package e.h.a.m;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface a {

    /** A static thumbnail, resized to resize x resize. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A GIF thumbnail, resized to resize x resize. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** A static picture, resized to resizeX x resizeY. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** A GIF picture, resized to resizeX x resizeY. */
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Whether this engine plays animated GIFs. */
    boolean supportAnimatedGif();
}
