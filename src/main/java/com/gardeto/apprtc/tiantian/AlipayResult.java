package com.gardeto.apprtc.tiantian;

public class AlipayResult {
    private String resultMessage;
    private String resultStatus;

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
