package com.gardeto.apprtc.tiantian;

public class EvaluationResult {
    private String recordingUrls;
    private long time;

    public String getRecordingUrls() {
        return recordingUrls;
    }

    public long getTime() {
        return time;
    }
}
