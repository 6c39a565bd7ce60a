/*
 * Stand-in for the Alipay SDK's PayTask under the minified name `b_2` (with payV2 as `b`) that the older version
 * of the app (com.gardeto) calls, written from those calls. It is the PayTask stand-in: always unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class b_2 extends PayTask {
    public b_2(Activity activity) {
        super(activity);
    }

    /** PayTask.payV2 under its minified name. */
    public Map<String, String> b(String orderInfo, boolean isShowPayLoading) {
        return payV2(orderInfo, isShowPayLoading);
    }
}
