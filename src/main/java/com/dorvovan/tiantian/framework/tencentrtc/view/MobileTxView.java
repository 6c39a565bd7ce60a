/*
 * A Tencent video view that the user can drag with one finger, kept inside the screen bounds.
 * onMeasure records the view's own size and the screen size less the status bar. On ACTION_DOWN,
 * onTouchEvent stores the grab point. Each ACTION_MOVE re-lays the view at a clamped position and
 * records its edges. ACTION_UP writes the recorded left/top into the RelativeLayout margins so the
 * next layout pass keeps the new spot. isDrag lets callers tell a drag from a tap.
 */
package com.dorvovan.tiantian.framework.tencentrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 支持手指拖动自定义View
 */
public class MobileTxView extends TXCloudVideoView {

    private int width;
    private int height;
    private int maxWidth;
    private int maxHeight;
    int dragTop;
    int dragBottom;
    int dragLeft;
    int dragRight;

    private float downX;
    private float downY;
    private boolean isDrag = false;
    private Context context;
    public MobileTxView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
    }

    //获取底部虚拟键盘高度,返回0说明没有虚拟键盘
    public int getNavigationBarHeight() {
        // Only checks that the identifier exists; when it does, the platform navigation_bar_height
        // dimension is returned in pixels.
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    //获取自定义控件View的状态栏高度 ,
    public int getStatusBarHeight() {
        int statusHeight = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Pixel height of the platform status bar; onMeasure subtracts it from the screen height.
        statusHeight = getResources().getDimensionPixelSize(resourceId);
        return statusHeight;
    }


    public boolean isDrag() {
        return isDrag;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置移动宽高
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        //获取屏幕的最大宽高
        WindowManager windowManager =(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        //设置屏幕的最大宽高
        maxWidth = metrics.widthPixels;
        // The bottom limit for dragging, e.g. a 1920 px screen with a 72 px status bar gives 1848.
        maxHeight = metrics.heightPixels - getStatusBarHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still receives every event; returning true while enabled keeps the MOVE
        // and UP events of the gesture coming here.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                //手指按下时
                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    // Coordinates are relative to the view, and the view moves with the finger, so
                    // this stays the grab point inside the view for the whole gesture.
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 判断是否移动了View
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Moves of 1 px or less are treated as jitter and neither move the view nor
                    // set isDrag.
                    if (Math.abs(moveX) > 1 || Math.abs(moveY) > 1) {
                        //get是相对View的左上角原点,加上View当前位置得到新的位置
                        float eventRawX = getLeft() + moveX;
                        float eventRawY = getTop() + moveY;
                        //用于记录View滑动的距离
                        int rawMatchLeft;
                        int rawMatchTop;
                        int rawMatchRight;
                        int rawMatchBottom;
                        //判断是否超出X左侧,超出左侧把View重新显示X轴起始点
                        if (eventRawX < 0) {
                            rawMatchLeft = 0;
                            rawMatchRight = width + rawMatchLeft;
                        } else if (eventRawX + width > maxWidth) {
                            //判断是否超出X右边界,超出重新设置X轴的起始点
                            rawMatchRight = maxWidth;
                            rawMatchLeft = rawMatchRight - width;
                        } else {
                            //记录新的View的起始点
                            rawMatchLeft = (int) eventRawX;
                            rawMatchRight = rawMatchLeft + width;
                        }
                        //判断是否超出Y上边界
                        if (eventRawY < 0) {
                            rawMatchTop = 0;
                            rawMatchBottom = rawMatchTop + height;
                        } else if (eventRawY  + height > maxHeight) {
                            //判断是否超出Y下边界
                            rawMatchBottom = maxHeight;
                            rawMatchTop = rawMatchBottom - height;
                        }else{
                            //记录新的View的起始点
                            rawMatchTop = (int) eventRawY;
                            rawMatchBottom = rawMatchTop + height;
                        }
                        //设置View拖动
                        this.layout(rawMatchLeft,rawMatchTop,rawMatchRight,rawMatchBottom);
                        //记录View移动位置
                        dragTop = rawMatchTop;
                        dragLeft = rawMatchLeft;
                        dragRight = rawMatchRight;
                        dragBottom = rawMatchBottom;
                        isDrag = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    //手指抬起时
                    //获取当前View的布局属性,用于取消移动后再次显示自身不会自动跳回原来布局.
                    RelativeLayout.LayoutParams layCustomView = (RelativeLayout.LayoutParams) getLayoutParams();
                    //通过setMargins方法给技术移动后的布局属性
                    layCustomView.setMargins(dragLeft, dragTop, 0, 0);
                    //重新通过setLayoutParams绘制控件
                    setLayoutParams(layCustomView);
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }
}
