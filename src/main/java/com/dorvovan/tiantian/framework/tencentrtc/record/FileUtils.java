/*
 * Resolves the per-room recording paths and the thumbnail path, builds a short metronome tick as a
 * WAV file, saves bitmaps to the public gallery, and builds the 44-byte WAV header that both the
 * tick and the lesson recording use. Every directory is created on demand. The gallery save uses
 * MediaStore from Android 10 and a direct file write before that.
 */
package com.dorvovan.tiantian.framework.tencentrtc.record;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorvovan.tiantian.framework.application.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the classroom: the recorded lesson audio (one WAV per room), the metronome sound that
 * TRTC plays as BGM, image thumbnails for upload, and pictures saved to the gallery.
 */
public class FileUtils {

    private static final String RECORD_DIR = "record";
    private static final String THUMB_DIR = "thumb";
    private static final String GALLERY_DIR = "TianTian";

    // metronome tick: 16-bit mono PCM
    private static final int TICK_SAMPLE_RATE = 44100;
    /**
     * The tick lasts 60 ms and is a 1760 Hz sine.
     */
    private static final int TICK_MILLIS = 60;
    private static final double TICK_FREQUENCY = 1760.0;

    /**
     * Prefers the app-specific external directory and falls back to internal storage when
     * getExternalFilesDir returns null (no external storage available). The result of mkdirs is
     * not checked.
     */
    private static File appDir(String name) {
        Context context = BaseApplication.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 房间录音(WAV)的绝对路径
     *
     * @param roomId 房间号
     */
    public static String getWavFileAbsolutePath(String roomId) {
        // The WAV shares its directory with the PCM file, and the room id is used directly as the
        // file name.
        return new File(appDir(RECORD_DIR), roomId + ".wav").getAbsolutePath();
    }

    /**
     * 录音过程中的原始PCM文件
     */
    public static String getPcmFileAbsolutePath(String roomId) {
        return new File(appDir(RECORD_DIR), roomId + ".pcm").getAbsolutePath();
    }

    /**
     * 压缩图片的保存路径
     *
     * @param name 文件名(不含扩展名)
     */
    public static String getThumbDir(String name) {
        File dir = new File(BaseApplication.getContext().getCacheDir(), THUMB_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".jpg").getAbsolutePath();
    }

    /**
     * 把节拍器的声音写入 cacheDir/fileName (TRTC 以 BGM 播放)
     *
     * @return 文件已就绪
     */
    public static boolean copyBgmAndWrite(Context context, String fileName) {
        File file = new File(context.getCacheDir(), fileName);
        // 44 is the header size, so any file with data after the header counts as ready and the
        // tone is built only once while the cache keeps it.
        if (file.exists() && file.length() > 44) {
            return true;
        }
        // 44100 * 60 / 1000 = 2646 samples, which is 5292 bytes of PCM.
        int samples = TICK_SAMPLE_RATE * TICK_MILLIS / 1000;
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            // The envelope falls linearly from 1 toward 0 and is squared so the tick fades faster.
            // The 0.8 factor keeps every sample inside the short range before the cast.
            double envelope = 1.0 - (double) i / samples;
            short value = (short) (Math.sin(2 * Math.PI * TICK_FREQUENCY * i / TICK_SAMPLE_RATE)
                    * envelope * envelope * Short.MAX_VALUE * 0.8);
            // Samples are stored low byte first, because WAV PCM is little-endian.
            pcm[2 * i] = (byte) (value & 0xff);
            pcm[2 * i + 1] = (byte) ((value >> 8) & 0xff);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(wavHeader(pcm.length, TICK_SAMPLE_RATE, 1, 16));
            out.write(pcm);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partial file longer than 44 bytes would pass the readiness check on the next call,
            // so it is removed to force a rebuild.
            file.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 保存图片到相册
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // A millisecond timestamp keeps names distinct unless two saves fall in the same
        // millisecond.
        String fileName = "TianTian_" + System.currentTimeMillis() + ".jpg";
        // From Android 10 the image goes through MediaStore into Pictures/TianTian, with no file
        // path and no scan broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + GALLERY_DIR);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = null;
            try {
                out = resolver.openOutputStream(uri);
                if (out == null) {
                    return false;
                }
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                closeQuietly(out);
            }
        }
        // Before Android 10 the file is written straight into the public Pictures folder, and the
        // scan broadcast makes it show in the gallery.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), GALLERY_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // 通知相册刷新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            // The broadcast is sent whatever compress returned, and the compress result is what
            // the caller gets.
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 44 字节的 WAV(RIFF) 文件头
     */
    public static byte[] wavHeader(long pcmLength, int sampleRate, int channels, int bitsPerSample) {
        // For 44100 Hz, one channel and 16 bits this is 88200 bytes per second.
        long byteRate = (long) sampleRate * channels * bitsPerSample / 8;
        // 36 is the 44-byte header minus the 8 bytes of the "RIFF" tag and this size field.
        long riffLength = pcmLength + 36;
        byte[] header = new byte[44];
        header[0] = 'R'; header[1] = 'I'; header[2] = 'F'; header[3] = 'F';
        writeInt(header, 4, riffLength);
        header[8] = 'W'; header[9] = 'A'; header[10] = 'V'; header[11] = 'E';
        header[12] = 'f'; header[13] = 'm'; header[14] = 't'; header[15] = ' ';
        writeInt(header, 16, 16);                       // fmt chunk size
        header[20] = 1; header[21] = 0;                 // PCM
        header[22] = (byte) channels; header[23] = 0;
        writeInt(header, 24, sampleRate);
        writeInt(header, 28, byteRate);
        // Block align is bytes per sample frame, so 2 for mono 16-bit.
        header[32] = (byte) (channels * bitsPerSample / 8); header[33] = 0;  // block align
        header[34] = (byte) bitsPerSample; header[35] = 0;
        header[36] = 'd'; header[37] = 'a'; header[38] = 't'; header[39] = 'a';
        writeInt(header, 40, pcmLength);
        return header;
    }

    /**
     * Writes the low 32 bits of value little-endian and drops any higher bits.
     */
    private static void writeInt(byte[] buffer, int offset, long value) {
        buffer[offset] = (byte) (value & 0xff);
        buffer[offset + 1] = (byte) ((value >> 8) & 0xff);
        buffer[offset + 2] = (byte) ((value >> 16) & 0xff);
        buffer[offset + 3] = (byte) ((value >> 24) & 0xff);
    }

    /**
     * Errors from close are ignored, so callers keep the result they already computed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
