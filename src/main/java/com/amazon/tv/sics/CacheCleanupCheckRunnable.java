/*
 * Decides whether the download cache holds more files than a limit. If it does, it passes the
 * oldest-first file list to the owner's cleanup runnable on the owner's handler thread. It then
 * blocks this background thread until that runnable opens the shared condition, or until ten
 * minutes pass.
 */
package com.amazon.tv.sics;

import android.os.Looper;
import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

final class CacheCleanupCheckRunnable implements Runnable {

    final int maxFilesCount;
    final ImageManagerBackgroundTasks owner;

    CacheCleanupCheckRunnable(ImageManagerBackgroundTasks owner, int maxFilesCount) {
        this.owner = owner;
        this.maxFilesCount = maxFilesCount;
    }

    @Override
    public final void run() {
        // Blocking for up to ten minutes below would freeze the main thread, so the main thread is
        // rejected outright.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Image disk cleanup should be run from background thread");
        }

        final ImageManagerBackgroundTasks backgroundTasks = this.owner;
        boolean waitForCleanup;
        {
            final ArrayList files = backgroundTasks.getAllCachedFilesFromOldestToNewest();
            // With 130 files and a limit of 100, 30 are to be evicted; with 80 files the result is
            // 0, so nothing is posted or awaited.
            final int numFilesToEvict = Math.max(0, files.size() - maxFilesCount);
            if (Utils.isSafeLoggable(ImageManagerBackgroundTasks.TAG, Log.DEBUG)) {
                Log.d(ImageManagerBackgroundTasks.TAG, backgroundTasks.mName + " Beginning cache cleanup check with " + files.size() + " files in cache.");
            }
            // The cleanup itself runs on the image manager thread
            if (numFilesToEvict > 0) {
                backgroundTasks.mCacheCleanupRunnable.mFiles = files;
                backgroundTasks.mCacheCleanupRunnable.mMaxFiles = maxFilesCount;
                // Closing the condition before the post means the open in the cleanup's finally
                // block is what releases the wait below, not an earlier open.
                backgroundTasks.mCondition.close();
                backgroundTasks.mImageManagerThreadHandler.post(backgroundTasks.mCacheCleanupRunnable);
                waitForCleanup = true;
            } else {
                waitForCleanup = false;
            }
        }
        if (waitForCleanup) {
            owner.mCondition.block(TimeUnit.MINUTES.toMillis(10));
        }
    }
}
