/*
 * Reply of getRecordingUploadUrl: an upload address, a file address, and the product and score,
 * all as read-only strings.
 */
package com.gardeto.apprtc.tiantian;

public class RecordingUrlResponse {
    private String fileUrl;
    private String product;
    private String score;
    private String uploadUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getProduct() {
        return product;
    }

    public String getScore() {
        return score;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
