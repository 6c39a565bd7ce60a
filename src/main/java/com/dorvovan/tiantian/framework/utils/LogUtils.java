/*
 * Writes debug messages under one tag, and String.valueOf turns a null message into "null".
 */
package com.dorvovan.tiantian.framework.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TianTian";

    public static void LogD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
