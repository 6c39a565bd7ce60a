/*
 * Shows a full-screen, swipeable guide made of image pages inside a dimmed translucent dialog,
 * closed by a finish button. The constructor flag picks one of two image sets, builds one
 * ImageView per image up front, and hands that fixed list to the inner pager adapter, which only
 * attaches and detaches those same views as pages scroll in and out.
 */
package com.dorvovan.tiantian.ui.booking.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortevik.TianTian.R;

import java.util.ArrayList;
import java.util.List;

public class GuidanceDialog extends Dialog {

    private ViewPager vp;

    //引导页图片
    private int[] imageIdArray;
    //ViewPager的数据源
    private List<View> viewList;

    public GuidanceDialog(@NonNull Context context,boolean isAm) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        // -1 by -1 makes the window fill the screen in both directions.
        getWindow().setLayout(-1, -1);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_guidance);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vp=findViewById(R.id.vp);

        // isAm true gives five pages, otherwise three.
        if(isAm){
            imageIdArray=new int[]{R.drawable.am_guide1,R.drawable.am_guide2,R.drawable.am_guide3,R.drawable.am_guide4,R.drawable.am_guide5};
        }else {
            imageIdArray=new int[]{R.drawable.tt_guide1,R.drawable.tt_guide2,R.drawable.tt_guide3};
        }
        viewList = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageIdArray.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(mParams);
            // Each image is set as the view background, so it is stretched to the page size rather
            // than scaled with its aspect ratio kept.
            imageView.setBackgroundResource(imageIdArray[i]);
            viewList.add(imageView);
        }

        //ViewPager设置适配器
        vp.setAdapter(new GuidePageAdapter(viewList));

        //ViewPager设置页面滑动监听事件
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            public void onPageSelected(int position) {
                int length = imageIdArray.length;
            }

            public void onPageScrollStateChanged(int state) {}
        });
    }


    /**
     * Pager adapter over prebuilt views: pages are never created or recycled, only added to and
     * removed from the container by position.
     */
    public class GuidePageAdapter extends PagerAdapter {

        private List<View> viewList;

        public GuidePageAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Removal uses the stored view for the position, matching what instantiateItem added.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            if (viewList != null) {
                return viewList.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


    }
}
