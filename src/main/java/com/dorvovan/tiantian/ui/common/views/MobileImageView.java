package com.dorvovan.tiantian.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * An image button the user can drag around its parent (the floating booking button on the home screen).
 * A touch that moved further than the touch slop is a drag: {@link #isDrag()} then answers true, so the click
 * listener, which still gets the release, can tell a drag from a tap.
 */
public class MobileImageView extends ImageView {
    private int touchSlop;
    private float downRawX, downRawY;
    private float startX, startY;
    private boolean isDrag;

    public MobileImageView(Context context) {
        super(context);
        init(context);
    }

    public MobileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /** Whether the last touch was a drag rather than a tap. */
    public boolean isDrag() {
        return isDrag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                }
                if (isDrag) {
                    float x = startX + dx;
                    float y = startY + dy;
                    if (getParent() instanceof View) {
                        View parent = (View) getParent();
                        x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
                    }
                    setX(x);
                    setY(y);
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }
}
