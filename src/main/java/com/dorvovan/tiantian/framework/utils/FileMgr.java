/*
 * Works out a fixed set of app folder paths, creates those folders, and copies bundled asset files
 * or asset folder trees onto disk. The static block builds every path from getAppRootFolder().
 * That method picks the external storage directory plus APP_NAME when that directory exists, and
 * APP_DATA_PATH when it does not. getInstance keeps a single FileMgr, and its constructor creates
 * the folders through initDirectory. copyFromAssetFileOrDir walks asset listings recursively and
 * hands each leaf file to copyFile.
 */
package com.dorvovan.tiantian.framework.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileMgr {

  public final static String APP_NAME = "Youke";

  public final static String JAVA_SCRIPT_FOLDER;
  public final static String CAPTURE_FOLDER;
  public final static String TEMP_CAPTURE_FOLDER;
  public final static String TEMP_CAPTURE;
  public final static String CACHED_IMAGE_FOLDER;
  public final static String CACHED_HTML_FILE;
  public final static String IMAGE_LOADER_TEMP;
  public final static String TRANSLATE_FOLDER;
  public final static String ASSET_JAVA_SCRIPT_FOLDER = "map";
  public final static String TEMP_SELECTED_IMAGE;
  public final static String TEMP_MMS_CAPTURE;
  /**
   * Fallback root, used only when the external storage directory does not exist.
   */
  public final static String APP_DATA_PATH = "/data/net.yap.youke/";
  
  static {
    // Paths are fixed once, when the class initializes. For example, with external storage at
    // /storage/emulated/0 this gives /storage/emulated/0/Youke/script/.
    JAVA_SCRIPT_FOLDER = getAppRootFolder() + "script/";
    CAPTURE_FOLDER = getAppRootFolder() + "capture/";
    TEMP_CAPTURE_FOLDER = getAppRootFolder() + "capture_temp/";
    TEMP_CAPTURE = getAppRootFolder() + "capture_temp/temp.png";
    TEMP_SELECTED_IMAGE = getAppRootFolder() + ".last_temp/selectedImage.png";
    TEMP_MMS_CAPTURE = getAppRootFolder() + ".last_temp/mms.png";
    CACHED_IMAGE_FOLDER = getAppRootFolder() + "temp_cached/";
    CACHED_HTML_FILE = getAppRootFolder() + "temp.html";
    IMAGE_LOADER_TEMP = getAppRootFolder() + "temp_image/";
    TRANSLATE_FOLDER = getAppRootFolder() + "translate/";
  }
	
  private static String TAG = FileMgr.class.getSimpleName();
  private static FileMgr instance = null;
  private Context context;
	
  /**
   * Streams one asset to targetPath in 1024-byte chunks, replacing any existing file. Any
   * exception is only logged, so the caller gets no sign of failure.
   */
  private static void copyFile(Context context, String filename, String targetPath){
	  
	  AssetManager assetManager = context.getAssets();

	  InputStream in = null;
	  OutputStream out = null;

	  try {
	      in = assetManager.open(filename);
	      out = new FileOutputStream(targetPath);

	      byte[] buffer = new byte[1024];
	      int read;
	      // read returns -1 at end of stream, and only the bytes actually read are written, so the
	      // last partial chunk is not padded.
	      while ((read = in.read(buffer)) != -1) {
	        out.write(buffer, 0, read);
	      }
	      in.close();
	      in = null;
	      out.flush();
	      out.close();
	      out = null;
	      
	  } catch (Exception e) {
		  LogUtils.LogD(e.getMessage());
	  }

  } 
  
  /**
   * AssetManager.list returns an empty array for a plain file, so length 0 is treated as a file to
   * copy. For example, filename "map" with targetPath "/x/" creates /x/map, and the child
   * "map/a.js" is then copied to /x/map/a.js.
   */
  public static void copyFromAssetFileOrDir(Context context, String filename, String targetPath){
	  
	  AssetManager assetManager = context.getAssets();
	  
	  try {
		  
		  String[] files = assetManager.list(filename);
		  
		  // The target is targetPath joined directly to filename, so targetPath must end with a
		  // separator.
		  String newTargetPath = targetPath + filename;
		  
		  if (files.length == 0){
			  copyFile(context, filename, newTargetPath);
		  } 
		  else {
			  File newDir = new File(newTargetPath);
			  if ( ! newDir.exists() ){
				  // mkdir creates only the last level. The parent already exists because the
				  // recursion creates folders from the top down.
				  newDir.mkdir();
			  }

			  for(int i=0; i < files.length; i++){
				  // The original targetPath is passed on because the child name already carries
				  // its parent folders.
				  copyFromAssetFileOrDir(context, filename + "/" + files[i], targetPath );	
			  }
		  }
	  } catch (IOException e) {
		  LogUtils.LogD("I/O Exception");
	  }

  } 
  
  /**
   * Always returns a path ending in a slash, so the folder constants can append names directly.
   */
  public static String getAppRootFolder(){
	    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	    File sdcard = new File(path);
	    if(sdcard.exists()){
	      return path + APP_NAME + "/";
	    }
	    else{
	      return APP_DATA_PATH;
	    }
  }
  
	/**
	 * Creates the instance on the first call only. The context given on later calls is ignored.
	 */
	public static FileMgr getInstance(Context context) {
		if(FileMgr.instance == null){
	      FileMgr.instance = new FileMgr(context);
	    }
	    return FileMgr.instance;
  }
	
	public FileMgr(Context context){
		this.context = context;
		initDirectory();
	}

  /**
   * Each folder gets its own try block, so a failure on one does not stop the rest. mkdirs also
   * creates missing parents, and folders that already exist are skipped.
   */
  private void initDirectory(){

    
    try{
      File dir = new File(getAppRootFolder());
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
    try{
      File dir = new File(JAVA_SCRIPT_FOLDER);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
    try{
      File dir = new File(CAPTURE_FOLDER);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
   
    try{
      File dir = new File(TEMP_CAPTURE_FOLDER);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
    
    try{
      File dir = new File(CACHED_IMAGE_FOLDER);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
    
    try{
      File dir = new File(IMAGE_LOADER_TEMP);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
    try{
      File dir = new File(TRANSLATE_FOLDER);
      if(!dir.exists()){
    	  dir.mkdirs();
      }
    }catch(Exception e){
      e.printStackTrace();
    }
    
  }



}
