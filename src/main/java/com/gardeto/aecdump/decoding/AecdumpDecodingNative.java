/*
 * Loads the native decode library and exposes its JNI decode entry point.
 */
package com.gardeto.aecdump.decoding;

public class AecdumpDecodingNative {
  static {
    System.loadLibrary("decode");
  }

  public native void decode(String file_name, String output_path);
}
