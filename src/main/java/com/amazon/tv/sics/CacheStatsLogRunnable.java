/*
 * Writes one debug log line, prefixed with the owner's name. It gives the SICS cache's current
 * counts of Available, Downloaded and NotLoaded images, plus the number of files found under the
 * download cache directory.
 */
package com.amazon.tv.sics;

import android.util.Log;

import com.amazon.sics.ISicsCache;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.util.Utils;

final class CacheStatsLogRunnable implements Runnable {

    final ImageManagerBackgroundTasks owner;

    CacheStatsLogRunnable(ImageManagerBackgroundTasks owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The whole body sits under the debug check, so the three cache queries and the directory
        // walk are skipped when debug logging is off.
        if (Utils.isSafeLoggable(ImageManagerBackgroundTasks.TAG, Log.DEBUG)) {
            final ISicsCache sicsCache = owner.mImageManager.mSicsCache;
            int available = SicsUtils.getSicsCacheSize(sicsCache, SicsOperationProgress.Current, SicsImageState.Available);
            int downloaded = SicsUtils.getSicsCacheSize(sicsCache, SicsOperationProgress.Current, SicsImageState.Downloaded);
            int notLoaded = SicsUtils.getSicsCacheSize(sicsCache, SicsOperationProgress.Current, SicsImageState.NotLoaded);
            int cacheFolderCount = owner.getAllCachedFilesFromOldestToNewest().size();
            Log.d(ImageManagerBackgroundTasks.TAG, String.format("%s Available:%d Downloaded:%d NotLoaded:%d CacheFolderCount:%d"
                    , owner.mName
                    , available
                    , downloaded
                    , notLoaded
                    , cacheFolderCount));
        }
    }
}
