/*
 * Stand-in for the Alipay SDK's PayTask (billing through Alipay, not to be had here), written from the app's
 * calls. Nobody is ever charged: payV2 answers what Alipay answers when the user cancels, resultStatus "6001",
 * so the app shows its payment as not completed.
 * Only a test may make one payment answer otherwise, through setNextResult (the app never calls it).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    /** resultStatus Alipay gives when the user cancels the payment. */
    public static final String RESULT_STATUS_CANCELLED = "6001";

    private static final AtomicReference<Map<String, String>> sNextResult = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2 (whichever PayTask calls it) answers {@code result}, once; after that the
     * answer is "cancelled" again. Pass null to clear.
     */
    public static void setNextResult(Map<String, String> result) {
        sNextResult.set(result == null ? null : new HashMap<>(result));
    }

    /**
     * Pays {@code orderInfo}: returns the keys resultStatus, result and memo, as Alipay does. Without a test's
     * setNextResult: resultStatus "6001" (user cancelled), an empty result and a memo saying so.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> next = sNextResult.getAndSet(null);
        if (next != null) {
            return next;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
