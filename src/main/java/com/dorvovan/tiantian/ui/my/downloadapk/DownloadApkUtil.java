/*
 * Downloads a file from a URL through the app's Retrofit service and streams the response body to
 * a local path. Start, percentage progress, completion or failure are reported through a
 * DownloadListener. The constructor itself starts the request with enqueue, so creating an
 * instance is what begins the download. A successful response goes to writeResponseToDisk, which
 * builds the File and hands the body stream to writeFileFromIS for the copy loop. Non-2xx
 * responses and transport errors go straight to onFail.
 */
package com.dorvovan.tiantian.ui.my.downloadapk;

import android.content.Context;
import android.util.Log;

import com.dorvovan.tiantian.framework.utils.RetrofitMgr;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadApkUtil {

    /**
     * Size in bytes of each chunk read from the body stream and written to the file.
     */
    private static int sBufferSize = 8192;
    private String url;
    private Context context;

    public DownloadApkUtil(Context context, String url, final String path, final DownloadListener downloadListener){
        this.context = context;
        this.url = url;
        // enqueue runs the call asynchronously, so the constructor returns before any data arrives
        // and the listener is the only way the caller learns the result.
        RetrofitMgr.getInstance().getNetUtils(-1).updateApk( url ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // isSuccessful covers codes 200 to 299; a 404, for example, is reported as "HTTP
                // 404".
                if (response.isSuccessful()) {
                    writeResponseToDisk(path, response, downloadListener);
                } else {
                    downloadListener.onFail("HTTP " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null to the listener.
                downloadListener.onFail(String.valueOf(t.getMessage()));
            }
        });
    }

    private static void writeResponseToDisk(String path, Response<ResponseBody> response, DownloadListener downloadListener) {
        try {
            File futureStudioIconFile = new File(path);
            writeFileFromIS(futureStudioIconFile, response.body().byteStream(), response.body().contentLength(), downloadListener);
        } catch (Exception e) {
            // Exceptions reaching this catch are only logged; the listener is not told about them
            // from here.
            Log.e("writeResponseToDisk",e.toString());
        }
    }
    
    /**
     * Copies the stream into the file chunk by chunk, reporting progress after each chunk, and
     * closes both streams in the finally block whatever the outcome.
     */
    private static void writeFileFromIS(File file, InputStream is, long totalLength, DownloadListener downloadListener) {
        long totalByteSize = 0;
        OutputStream os = null;
        
        downloadListener.onStart();
        //create a file
        if (!file.exists()) {
            // mkdir creates only the immediate parent directory, not a deeper missing chain.
            if (!file.getParentFile().exists())
                file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                downloadListener.onFail("createNewFile IOException");
            }
        }
        try {
            // FileOutputStream opens without append, so an existing file at this path is truncated
            // and overwritten.
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[sBufferSize];
            int len;
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                totalByteSize += len;
                // The product is computed in long before the division and int cast; for example,
                // 4096 of 16384 bytes gives 409600 / 16384 = 25, and the same percentage may be
                // sent several times.
                downloadListener.onProgress((int) (totalByteSize*100/totalLength));
            }
            // Flushing before onFinish makes sure the buffered tail is in the file when the path
            // is reported.
            os.flush();
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onFail("IOException");
        } finally {
            // Each stream is closed in its own try, so a failure closing the input does not skip
            // closing the output.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
