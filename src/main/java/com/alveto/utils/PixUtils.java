/*
 * Converts dp to pixels and reports the screen size, using the display metrics of the application
 * context held by AppHolder.
 */
package com.alveto.utils;

import k.a.a.b.AppHolder;

/**
 * 像素相关的工具类
 */
public class PixUtils {

    /**
     * dp转成px
     */
    public static int dp2px(int dp) {
        final float density = AppHolder.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth() {
        return AppHolder.get().getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        return AppHolder.get().getResources().getDisplayMetrics().heightPixels;
    }
}
