/*
 * Copies every file in an app asset folder into a directory on disk, checks whether a version text
 * in the assets matches one on disk, and reads an asset as text. Both text reads go through
 * readStream, which drains a stream through copyStream into memory and decodes it as UTF-8. The
 * copy loop uses copyStream directly. Failures are logged and become false, an empty string or a
 * skipped file instead of an exception.
 */
package com.amazon.textinput.engine.iwnn;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class WnnUtils {
  private static final String TAG = "WnnUtils";

  public static boolean checkVersionMatched(Context context, String assetFilename, String dataFilename) {
    // Failing to open either file returns false, the same result as differing contents.
    try (InputStream versionFile = context.getAssets().open(assetFilename);
         FileInputStream versionFileInData = new FileInputStream(dataFilename)) {
      String versionInAsset = readStream(versionFile);
      String versionInData = readStream(versionFileInData);
      
      Log.d(TAG, "versionInAsset: " + versionInAsset + " versionInData: " + versionInData);
      return versionInAsset.equals(versionInData);
    } catch (IOException e) {
      Log.w(TAG, "Version file is not available!", e);
      return false;
    }
  }

  public static void copyOmronAssetsToData(Context context, String src, String dest) {
    // The return value is ignored. If the directory can't be made, each FileOutputStream below
    // fails, and that failure is logged per file.
    new File(dest).mkdirs(); // Ensure the destination directory exists
      
    String[] files;
    try {
      files = context.getAssets().list(src);
    } catch (IOException e) {
      Log.e(TAG, "Failed to list asset files!", e);
      return;
    }
      
    // A file that fails to copy is logged and skipped, and the loop goes on with the remaining
    // files.
    for (String file : files) {
      try (InputStream src_i = context.getAssets().open(src + "/" + file);
           OutputStream dst_i = new FileOutputStream(dest + "/" + file)) {
        copyStream(src_i, dst_i);
      } catch (IOException e) {
        Log.e(TAG, "Failed to copy asset files!", e);
      }
    }
  }

  // Helper method to copy streams
  private static void copyStream(InputStream src, OutputStream dst) throws IOException {
    byte[] buffer = new byte[4096];
    int bytesRead;
    
    // read returns -1 only at end of stream, and it may fill less than the buffer. A 5000-byte
    // asset therefore writes 4096 bytes, then 904.
    while ((bytesRead = src.read(buffer)) != -1) {
      dst.write(buffer, 0, bytesRead);
    }
  }

  // Method to read configuration template from assets
  static public String readConfigTemplateFromAssets(Context context, String filename) {
    try (InputStream file = context.getAssets().open(filename)) {
      return readStream(file);
    } catch (IOException e) {
      Log.e(TAG, "Failed to read configuration template file!", e);
    }
    // This is reached only after a caught IOException, so an empty result means the asset could
    // not be read.
    return "";
  }

  private static String readStream(InputStream stream) {
    try (ByteArrayOutputStream outStream = new ByteArrayOutputStream()) {
      copyStream(stream, outStream);
      // Decoding once over the whole buffer keeps multi-byte UTF-8 characters intact even when
      // they span two 4096-byte reads.
      return outStream.toString("UTF-8");
    } catch (IOException e) {
      Log.w(TAG, "Failed to read stream", e);
    }
    return "";
  }
}
