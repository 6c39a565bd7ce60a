/*
 * Turns a view's drawing cache into a standalone bitmap, writes bitmaps to disk as PNG, decodes
 * images at reduced size, and inserts images into MediaStore. Both capture methods copy the cache
 * with Bitmap.createBitmap before destroying and recycling it. Their finally blocks recycle
 * whatever bitmaps a failure leaves behind. getCaptureImageForMMSList only reads the MediaStore
 * image table and logs each row's title and description.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCaptureAndManage {

	/**
	 * Returns an independent copy of the view's drawing cache, or null if anything fails before
	 * the copy exists.
	 */
	public static Bitmap getBitmapFromCaptureScreenshot(Context context, View v) {
		
		Bitmap whole = null, bitmap = null;
		
		try {
			
			Rect tempRect = new Rect();
			v.getWindowVisibleDisplayFrame(tempRect);
			
			v.buildDrawingCache();
			// getDrawingCache can return null. In that case whole.getWidth() throws, the catch
			// logs it, and null is returned.
			whole = v.getDrawingCache();

			// The copy is made so the returned bitmap stays valid after the cache is destroyed and
			// recycled.
			bitmap = Bitmap.createBitmap(whole, 0, 0, whole.getWidth(), whole.getHeight());
			
			v.destroyDrawingCache();

			whole.recycle();
			// Setting whole to null keeps the finally block from recycling it a second time. That
			// block acts only when an exception came before this line.
			whole = null;
			return bitmap;
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		finally {
			
			if(whole != null && !whole.isRecycled()){
				whole.recycle();
				whole = null;
			}
		}

		// on failure, hands back the copy if it was already made
		return bitmap;
	}	
	
	public static void getCaptureImageForMMSList(Context context) {

		ContentResolver contentResolver = context.getContentResolver();
		
		// columns to fetch
		final String[] projection = new String[]{MediaStore.Images.Media.DESCRIPTION,
																				   MediaStore.Images.Media.TITLE
																				};

		final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		final Cursor media = MediaStore.Images.Media.query(contentResolver, uri, projection);
		
		// If the query returns null or no rows, nothing is logged.
		if (media != null && media.moveToFirst()) {
			do {
	
				String title = media.getString(media.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
				String id = media.getString(media.getColumnIndexOrThrow(MediaStore.Images.Media.DESCRIPTION));

				LogUtils.LogD("TITLE : " + title);
				LogUtils.LogD("DESCRIPTION : " + id);

			} while (media.moveToNext());
		}
 	}
	
	public static void insertImageToProvider(Context context, Bitmap bitmap,String title, String description){
		ContentResolver cr = context.getContentResolver();
		
		// insertImage returns the new content URI as a string, or null when the insert fails.
		String strUri = MediaStore.Images.Media.insertImage(cr, bitmap, title, description);
		LogUtils.LogD("strUri = " + strUri);
		if (strUri != null) {
			Uri.parse(strUri);
		}
	}
	
	public static void insertImageToProvider(Context context, String title, String description){
		ContentResolver cr = context.getContentResolver();
		
		String strUri = "";
		try {
			// A missing TEMP_CAPTURE file is caught below, and strUri keeps its initial value.
			strUri = MediaStore.Images.Media.insertImage(cr, FileMgr.TEMP_CAPTURE, title, description);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		LogUtils.LogD("strUri = " + strUri);
		if (strUri != null) {
			Uri.parse(strUri);
		}
	}
	
	public static Bitmap loadImage(Context context, String path){
		Bitmap bm = null;
		try{
			BitmapFactory.Options options = new BitmapFactory.Options();
			
			// RGB_565 uses 2 bytes per pixel, and a sample size of 4 quarters each side. For
			// example, a 4000x3000 file decodes to 1000x750, which is about 1.5 MB.
			options.inPreferredConfig = Bitmap.Config.RGB_565;		
			options.inPurgeable = true;
			options.inSampleSize = 4;
			
			// decodeFile returns null when the file is missing or cannot be decoded, so callers
			// must check for null.
			bm = BitmapFactory.decodeFile( path, options );   
		}catch(Exception e){
			e.printStackTrace();
		}

		
		
		return bm;
	}
	
	public static void saveImage(Context context, Bitmap bm, String path){
		FileOutputStream fos = null;
		try {
			 fos = new FileOutputStream(path);
			 
			 // PNG is lossless, so the quality value 50 is ignored.
			 bm.compress(Bitmap.CompressFormat.PNG, 50, fos);
			 
			 fos.flush();
			 
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Captures the view like getBitmapFromCaptureScreenshot but writes the copy to path as PNG
	 * instead of returning it. Every exception is only logged.
	 */
	public static void saveScreenshot(Context context, View v, String path) {
		Bitmap whole = null, bitmap = null;
		FileOutputStream fos = null;
		try {
			
			Rect tempRect = new Rect();
			v.getWindowVisibleDisplayFrame(tempRect);
			
			v.buildDrawingCache();
			whole = v.getDrawingCache();

			bitmap = Bitmap.createBitmap(whole, 0, 0, whole.getWidth(), whole.getHeight());
			
			v.destroyDrawingCache();

			whole.recycle();
			whole = null;
			
			fos = new FileOutputStream(path);
			 
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
			 
			fos.flush();
			 
			// The copy is recycled once written, because nothing is returned to the caller.
			bitmap.recycle();
			bitmap = null;
			
			System.gc();
			
		}catch (Exception e) {
			
			e.printStackTrace();
			
		}
		finally {

			if(whole != null && !whole.isRecycled()){
				whole.recycle();
				whole = null;
			}
			// Reached with a live bitmap only when writing failed, so the copy is still freed.
			if(bitmap != null && !bitmap.isRecycled()){
				bitmap.recycle();
				bitmap = null;
			}
		}
		
	}	
	
}
