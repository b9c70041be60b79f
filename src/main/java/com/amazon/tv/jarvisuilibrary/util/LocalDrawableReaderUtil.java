package com.amazon.tv.jarvisuilibrary.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scale down bitmap in background to prevent Java heap out of memory. The bitmap is scaled down to
 * around the size needed in parent layout.
 */
public class LocalDrawableReaderUtil {

  private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

  private static final ExecutorService sDecodeExecutor = Executors.newCachedThreadPool();

  /**
   * Callback for notifying when BitmapDrawables are
   * ready
   */
  public interface IDrawableReadyCallback {

    void onReady(BitmapDrawable bitmapDrawable);
  }

  /**
   * Maps each callback to its pending notify runnable. A second request with the same callback
   * replaces the earlier entry. An entry is removed when its runnable runs on the main thread.
   */
  private static final Map sInFlightRequests = new ConcurrentHashMap();

  /**
   * Returns a power of two. Example: a 2000x1000 source with 300x200 required gives halves of
   * 1000x500. The value doubles to 2 and then to 4, and stops because 250 < 300. The decode is
   * 500x250, still at least the required size.
   */
  private static int calculateInSampleSize(
      BitmapFactory.Options options, int requiredWidthPx, int requiredHeightPx) {

    int inSampleSize = 1;
    int height = options.outHeight;
    int width = options.outWidth;
    if (height > requiredHeightPx || width > requiredWidthPx) {
      final int halfHeight = height / 2;
      final int halfWidth = width / 2;

      // Calculate the largest inSampleSize value that is a power of 2 and keeps both
      // height and width larger than the requested height and width.
      while ((halfHeight / inSampleSize) >= requiredHeightPx
          && (halfWidth / inSampleSize) >= requiredWidthPx) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  /**
   * Decodes a scaled down {@link BitmapDrawable} in the background and delivers it to the callback
   * on the main thread.
   */
  public static void getDrawable(
      final Resources res,
      final int resId,
      final int requiredWidthPx,
      final int requiredHeightPx,
      final IDrawableReadyCallback callback) {
    // decode on a background thread to avoid blocking the UI thread
    sDecodeExecutor
        .execute(
            new Runnable() {
              @Override
              public void run() {
                // First decode with inJustDecodeBounds=true to check dimensions
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // This pass only fills outWidth and outHeight and allocates no pixels, so the
                // sample size is known before the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(res, resId, options);

                // Calculate inSampleSize
                options.inSampleSize =
                    calculateInSampleSize(options, requiredWidthPx, requiredHeightPx);

                // Decode bitmap with inSampleSize set
                options.inJustDecodeBounds = false;
                // This second decode reuses the same options, now with inSampleSize set, so the
                // bitmap is downsampled.
                Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
                final BitmapDrawable bitmapDrawable = new BitmapDrawable(res, bitmap);

                // create a notification object that is both posted to the main thread and
                // kept in the in-flight requests
                Runnable notify =
                    new Runnable() {
                      @Override
                      public void run() {
                        sInFlightRequests.remove(callback);
                        // notify on UI thread to make our UI happy
                        callback.onReady(bitmapDrawable);
                      }
                    };

                // post the object onto the main handler's queue while simultaneously
                // inserting the runnable into the pending list.
                sInFlightRequests.put(callback, notify);
                // The entry is put before posting, so it already exists when notify runs on the
                // main thread and removes it.
                sMainHandler.post(notify);
              }
            });
  }
}
