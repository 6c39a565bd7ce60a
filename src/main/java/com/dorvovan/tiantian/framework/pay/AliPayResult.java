/*
 * Reads the map returned by the payment SDK into three string fields. Only the keys resultStatus,
 * result and memo are copied; any other key is ignored.
 */
package com.dorvovan.tiantian.framework.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: what PayTask.payV2 returns (keys resultStatus, result, memo).
 * resultStatus "9000" is a successful payment; result is the signed answer the server verifies.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals tolerates a null key, and a key that appears twice keeps its last
        // value.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Prints all three fields in braces, "null" where one is missing.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
