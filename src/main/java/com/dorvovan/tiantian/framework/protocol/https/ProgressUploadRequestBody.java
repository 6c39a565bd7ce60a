/*
 * Streams a file as an OkHttp request body and reports upload progress. writeTo copies the file
 * through a buffer into the sink in reads of at most 2048 bytes, and after each one tells the
 * listener the total size and the bytes left.
 */
package com.dorvovan.tiantian.framework.protocol.https;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ProgressUploadRequestBody extends RequestBody {
    private File file;
    private ProgressListener listener;
    private MediaType contentType;

    public static interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }

    public ProgressUploadRequestBody(MediaType contentType, File file, ProgressListener listener) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(file);
            Buffer buf = new Buffer();
            Long remaining = contentLength();

            for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                sink.write(buf, readCount);
                // Java evaluates arguments left to right, so the done flag sees the already
                // reduced count: a 5000-byte file read as 2048, 2048 and 904 bytes reports 2952,
                // 904, then 0 with done true.
                listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // source stays null if opening the file failed; close errors are swallowed so they
            // don't replace the exception being rethrown.
            if (source != null) {
                try {
                    source.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
