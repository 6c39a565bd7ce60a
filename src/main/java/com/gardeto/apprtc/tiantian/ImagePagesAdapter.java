/*
 * Builds a new ImageView for each page in instantiateItem, lets Glide load the item at that
 * position into it, and adds it to the pager. The view itself serves as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.gardeto.apprtc.tiantian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/** The older screens' pagers of pictures: one page for each picture (an address or a file's Uri). */
public class ImagePagesAdapter<T> extends PagerAdapter {
    private final Context context;
    /**
     * Kept by reference, not copied, so a changed list needs notifyDataSetChanged before the pager
     * shows the change.
     */
    private final List<T> images;

    public ImagePagesAdapter(Context context, List<T> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        Glide.with(context).load(images.get(position)).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
