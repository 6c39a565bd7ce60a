/*
 * Shows a dimmed, full-width dialog that pages through a list of score images, one image per page,
 * under a fixed title and a "current/total" page counter. The constructor prepares the window and
 * content view, wires the close icon to dismiss, then calls initComponent, which attaches the
 * inner adapter and a page-change listener to the ViewPager. The adapter and the listener both
 * read the same list field, so its size sets the page count and the counter's total.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.protocols.GetNotiViewRes;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.List;

public class LiveScorePop extends Dialog {
    public int currentPage = 0;
    private ViewPager viewPager;
    private Context context;
    private String title;
    private List<GetNotiViewRes.LiList> list;
    private TextView tvPage;

    public LiveScorePop(@NonNull Context context,List<GetNotiViewRes.LiList> list) {
        super(context, R.style.Theme_Transparent);
        // A fresh LayoutParams replaces the window attributes, so only dim-behind at half strength
        // is set before the layout is forced to full width and content height.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;

        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        // The content view must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.popup_booking_score_preview);

        this.context = context;
        this.title = "直播乐谱";
        this.list = list;

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {dismiss();}
        });
        tvPage = (TextView) findViewById(R.id.tvPage);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);

        // initComponent depends on tvPage having been found and list having been assigned just
        // above.
        initComponent();
    }

    private void initComponent() {

        // The counter starts on page one; with an empty list it reads "1/0".
        tvPage.setText("1/" + list.size());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new pagerAdapter(getContext()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so selecting the third of five pages (position 2) shows
                // "3/5".
                tvPage.setText(position + 1 +"/"+ list.size());
            }
        });

        viewPager.setCurrentItem(0);
    }


    /**
     * Builds each page's view on demand from the list entry at that position and removes it from
     * the container when the ViewPager discards it.
     */
    private class pagerAdapter extends PagerAdapter {
        ImageLoaderMgr imageLoaderMgr = null;

        public pagerAdapter(Context context) {
            // The image loader is obtained with the application context, not the dialog's context
            // passed in.
            imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates its own copy of the item layout; the selection icon in that
            // layout is hidden below, leaving only the zoomable photo view.
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.item_expandable_lv2, null);
            PhotoView photoView = (PhotoView)layout.findViewById(R.id.iv_score);
            ImageView iv_select = (ImageView)layout.findViewById(R.id.iv_select);
            // The large variant of the entry's file URL is loaded into the photo view.
            String URL = list.get(position).getLiFileNameUrl().getLarge();
            imageLoaderMgr.DisplayImage(URL,photoView);
            iv_select.setVisibility(View.GONE);
            container.addView(layout);
            return layout;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key object, so identity
            // comparison is enough to match them.
            return view == object;
        }
    }
}
