/*
 * Loads pictures scaled down to a bounded size, rotates them, and writes them out as JPEG.
 * compressImage combines the scaled load with a JPEG write and returns the path the caller should
 * use.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {
    private static final int MAX_SIDE = 1280;

    /** The picture at path, scaled down so that its longer side is at most 1280 pixels. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample size doubles until the longer side fits. A 4000 by 3000 image gets sample 4,
        // which decodes to about 1000 by 750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new rotated bitmap with filtering and leaves the input bitmap as it is.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBmpToPath(Bitmap bitmap, String path, Context context) {
        if (bitmap == null) return false;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the picture at srcPath, made small, as a JPEG of the given quality to targetPath, which it returns. */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        Bitmap bitmap = getSmallBitmap(srcPath);
        // If decoding fails, the source path is returned so the caller falls back to the original
        // file.
        if (bitmap == null) return srcPath;
        File target = new File(targetPath);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            // The compress result is ignored, so targetPath is returned whenever the file could be
            // opened.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return targetPath;
        } catch (IOException e) {
            return srcPath;
        }
    }
}
