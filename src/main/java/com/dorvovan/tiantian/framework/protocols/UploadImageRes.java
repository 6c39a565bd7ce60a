/*
 * Holds the reply to an image upload, which Gson reads into result: an attachment index, a URL and
 * a file size.
 */
package com.dorvovan.tiantian.framework.protocols;

import com.dorvovan.tiantian.framework.protocol.BaseProtocolRes;

public class UploadImageRes extends BaseProtocolRes {
    /**
     * No annotation, so the key must be result; stays null when that key is missing.
     */
    private UploadImage result;

    public UploadImage getResult() {
        return result;
    }

    public void setResult(UploadImage result) {
        this.result = result;
    }

    public static class UploadImage
    {
        private String attachFileIdx;
        private String url;
        private int fileSize;

        public String getAttachFileIdx() {
            return attachFileIdx;
        }
        public int getFileSize() {
            return fileSize;
        }
        /**
         * Named URL, but Gson reads fields, so the JSON key is still url.
         */
        public String getURL() {
            return url;
        }

        public void setAttachFileIdx(String attachFileIdx) {
            this.attachFileIdx = attachFileIdx;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public void setURL(String url) {
            this.url = url;
        }
    }
}
