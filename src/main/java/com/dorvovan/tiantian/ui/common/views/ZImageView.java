package com.dorvovan.tiantian.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;

/**
 * The image view of the data-binding screens; {@link #setImageUrl} is their binding adapter for an image address.
 */
public class ZImageView extends ImageView {

    public ZImageView(Context context) {
        super(context);
    }

    public ZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads imageUrl into view: cropped to a circle when isCircle, else with corners rounded by radius dp when
     * radius is above 0, else as it is.
     */
    public static void setImageUrl(ZImageView view, String imageUrl, boolean isCircle, int radius) {
        ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(view.getContext());
        if (isCircle) {
            imageLoaderMgr.DisplayImageRound(imageUrl, view);
        } else if (radius > 0) {
            int radiusPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                    view.getResources().getDisplayMetrics());
            imageLoaderMgr.DisplayImage(imageUrl, view, 0, radiusPx);
        } else {
            imageLoaderMgr.DisplayImage(imageUrl, view);
        }
    }
}
