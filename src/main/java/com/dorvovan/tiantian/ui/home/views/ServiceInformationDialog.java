/*
 * Shows a centered, lightly dimmed dialog that pages through a list of image resource ids in a
 * ViewPager. It adds one dot per page and arrow hints on each page. The constructor sets up the
 * window, stores the list, attaches the adapter and page listener, then builds the dots. The page
 * listener recolours the dots whenever the selected page changes, and the iv_dis view dismisses
 * the dialog.
 */
package com.dorvovan.tiantian.ui.home.views;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvovan.tiantian.framework.application.BaseApplication;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.nortevik.TianTian.R;

import java.util.ArrayList;

public class ServiceInformationDialog extends Dialog {


    private LinearLayout mDotContainer;
    private ViewPager viewPager;
    private Context context;
    /**
     * Drawable resource ids, one per page. Both the adapter and addDots read it, so it must be
     * non-null by the time they run.
     */
    private ArrayList<Integer> list;

    public ServiceInformationDialog(@NonNull Context contextc, ArrayList<Integer> lst) {
        super(contextc, R.style.Theme_Transparent);



        WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        windowLayoutParams.dimAmount = 0.3f;

        getWindow().setAttributes(windowLayoutParams);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        setContentView(R.layout.dialog_service_information);
        // context and list are assigned before setAdapter and addDots(), which read them.
        context=contextc;
        list=lst;
        mDotContainer = (LinearLayout) findViewById(R.id.arl_dot_container);
        viewPager=findViewById(R.id.viewpager);
        viewPager.setAdapter(new pagerAdapter(getContext()));

        viewPager.setOnPageChangeListener(mOnPageChangeListener);
        addDots();
        findViewById(R.id.iv_dis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Dot size and spacing come from 10dp converted to pixels; at a density of 3 that is a 30 px
     * square with a 30 px right margin. The closing onPageSelected(0) call marks the first dot
     * without waiting for a swipe. With an empty list there are no dots, so nothing is
     * highlighted.
     */
    private void addDots() {
        int lenght = list.size();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        for (int i = 0; i < lenght; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(padding, padding);
            params.setMargins(0, 0, padding, 0);
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.oval_intro_page_nor);
            mDotContainer.addView(dot);
        }
        mOnPageChangeListener.onPageSelected(0);
    }

    /**
     * A field initializer, so it already exists when the constructor body passes it to the pager
     * and addDots() calls it.
     */
    ViewPager.SimpleOnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Compares each dot's index with the page position, so only the dot at that position
            // gets the selected drawable.
            int count = mDotContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                mDotContainer.getChildAt(i).setBackgroundResource(
                        i == position ? R.drawable.oval_intro_page_sel : R.drawable.oval_intro_page_nor);
            }
        }
    };

    /**
     * Builds each page on demand and returns the page view itself as its key object. That is why
     * isViewFromObject compares by identity and destroyItem removes that same view.
     */
    private class pagerAdapter extends PagerAdapter {
        ImageLoaderMgr imageLoaderMgr = ImageLoaderMgr.getInstance(BaseApplication.getContext());


        public pagerAdapter(Context context) {

        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(@androidx.annotation.NonNull ViewGroup container, int position, @androidx.annotation.NonNull Object object) {
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(context).inflate(R.layout.vp_service_item, null);

           ImageView iv_vp  = (ImageView) view.findViewById(R.id.iv_vp);
            View iv_left_index=view.findViewById(R.id.iv_left_index);
            View iv_right_index=view.findViewById(R.id.iv_right_index);

            iv_vp.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            iv_vp.setImageResource(list.get(position));
            // Page 0 hides the left arrow, and also the right one when it is the only page. Any
            // other page hides the right arrow, and hides the left one too unless it is the last
            // page. With three pages, page 0 shows the right arrow, page 1 shows neither and page
            // 2 shows the left.
            if (position==0){
                iv_left_index.setVisibility(View.GONE);
                if (list.size()==1)iv_right_index.setVisibility(View.GONE);
            }else {
                if (position!=list.size()-1){
                    iv_left_index.setVisibility(View.GONE);
                }
                iv_right_index.setVisibility(View.GONE);
            }

            container.addView(view);
            return view;

        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
