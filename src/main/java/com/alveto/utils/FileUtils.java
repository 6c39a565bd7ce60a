/*
 * Copies a downloaded response body into an .mp4 file named after the video title, in a
 * ttpl/download folder on external storage. It shows the percentage on a TextView as bytes arrive,
 * then asks the media scanner to scan the folder. It returns true only when the whole stream was
 * copied and flushed without an exception. Errors while closing the streams are ignored.
 */
package com.alveto.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    /**
     * 保存文件
     */
    @SuppressLint("RestrictedApi")
    public static boolean saveFile(ResponseBody body, String videoTitle, TextView videoCacheProgressTv) {

        boolean flag = false;
        InputStream is = null;
        byte[] bytes = new byte[2048];
        int len;
        FileOutputStream fos = null;
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ttpl/download";
        File dir = new File(filePath);
        if (!dir.exists()){
            dir.mkdirs();
        }
        try {
            is = body.byteStream();
            long total = body.contentLength();
            long sum = 0;
            // The title is used as the file name as given, and an existing file with that name is
            // overwritten.
            File file = new File(filePath, videoTitle+".mp4");
            fos = new FileOutputStream(file);
            while ((len = is.read(bytes)) != -1 ){
                fos.write(bytes, 0, len);
                sum += len;
                // The percentage comes from bytes written so far over the declared content length;
                // for example, 1024 of 4096 gives 0.25 × 100 = 25.
                int progress = (int) (sum * 1.0f/total * 100);
                // 下载中
                ArchTaskExecutor.getMainThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The text is set through the main-thread executor, so the view is only
                        // touched on the UI thread while the copy itself may run on any thread.
                        videoCacheProgressTv.setText("缓存 " + progress + "%");
                    }
                });
            }
            fos.flush();
            // 下载完成

            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null){
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {

                }
            }
        }

        // 刷新相册
        Uri uri = Uri.fromFile(dir);
        // The scan broadcasts run after the finally block, so they are sent whether or not the
        // save succeeded. Both of them point at the download directory, not at the file.
        videoCacheProgressTv.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        // 发广播更新媒体库
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        videoCacheProgressTv.getContext().sendBroadcast(intent);

        return flag;
    }
}
