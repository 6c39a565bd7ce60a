/*
 * A ViewPager whose paging by touch can be switched off. While the scroll flag is false, which is
 * the default, it neither takes touches from its children nor pages on them; setScroll(true)
 * restores normal ViewPager handling.
 */
package com.dorvovan.tiantian.ui.booking.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // isScroll이 false이면 Touch를 막습니다.
    private boolean isScroll = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(isScroll){
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(isScroll){
            return super.onTouchEvent(event);
        }
        // Returning true consumes the touch, so the event is used up here instead of making the
        // pager move.
        return true;
    }

    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }
}
