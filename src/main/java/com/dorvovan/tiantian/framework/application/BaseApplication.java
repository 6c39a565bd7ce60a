/*
 * Keeps a static reference to the running Application so any code can reach it through getInstance
 * or getContext. On creation it builds the toast, file and image-loader managers with itself as
 * context. It then initializes JPush, JVerification and Bugly crash reporting, and passes a base
 * URL to b.a that depends on Constants.DEV_MODE. Until onCreate has run, getInstance and
 * getContext both return null.
 */
package com.dorvovan.tiantian.framework.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;

import com.dorvovan.tiantian.framework.protocol.Constants;
import com.dorvovan.tiantian.framework.utils.FileMgr;
import com.dorvovan.tiantian.framework.utils.ImageLoaderMgr;
import com.tencent.bugly.crashreport.CrashReport;

import k.a.b.b;

public class BaseApplication extends Application {

    private static String TAG = BaseApplication.class.getSimpleName();

    private static BaseApplication baseApplication;

    /**
     * Returns null if called before onCreate has stored the instance, so early callers must handle
     * null.
     */
    public static Context getContext() {
        BaseApplication baseApplication = getInstance();

        return null != baseApplication ? baseApplication.getApplicationContext() : null;
    }

    public synchronized static BaseApplication getInstance() {
        return baseApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Stored before the manager and SDK setup below, so anything those calls reach through
        // getInstance already sees this instance.
        baseApplication = this;

        Log.d(TAG, "onCreate");

        // The first getInstance call fixes ToastMgr's context to this application for all later
        // toasts.
        ToastMgr.getInstance(baseApplication);
        FileMgr.getInstance(baseApplication);
        ImageLoaderMgr.getInstance(baseApplication);

        /** JPush설정 */
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        /** JVerification설정 */
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(this);

        /** 크래쉬 리포트 */
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);

        b.a(Constants.url(Constants.DEV_MODE ? "http://test-api.example:41010/v2/" : "https://api.example/v2/"), null);
    }
}
