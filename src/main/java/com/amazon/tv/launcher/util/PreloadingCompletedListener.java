/*
 * Callback that receives preload statistics when preloading finishes, or a fatal error.
 */
package com.amazon.tv.launcher.util;

public interface PreloadingCompletedListener {
    void onPreloadComplete(long totalPreloadTime, int totalExpected, int cacheHits, int totalReceived);
    void onFatalError();
}
