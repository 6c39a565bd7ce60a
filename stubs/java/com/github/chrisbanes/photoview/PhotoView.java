/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView is not served): an ImageView that can be
 * inflated from a layout and shows its picture; the pinch-zoom of the library is left out (the app calls none
 * of its zoom members).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
