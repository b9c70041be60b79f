/*
 * Holds the state that the background cache tasks share for one image manager: a handler, a
 * condition variable and a single reusable cleanup runnable. Files under the SICS download cache
 * directory are listed and sorted by last-modified time, oldest first. The check task fills in the
 * cleanup runnable's list and limit, closes the condition, and posts the runnable to the handler.
 * The runnable evicts the oldest files and reopens the condition in its finally block.
 */
package com.amazon.tv.sics;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.util.BackgroundTaskManager;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.io.filefilter.TrueFileFilter;

public class ImageManagerBackgroundTasks {

    static final String TAG = ImageManagerBackgroundTasks.class.getSimpleName();

    final ImageManager mImageManager;
    /**
     * A no-argument Handler binds to the Looper of the constructing thread, so cleanup runs on
     * that thread. The object must therefore be built on a thread that has a Looper.
     */
    final Handler mImageManagerThreadHandler = new Handler();
    final ConditionVariable mCondition = new ConditionVariable();
    final CacheCleanupRunnable mCacheCleanupRunnable = new CacheCleanupRunnable();
    final String mName;

    public ImageManagerBackgroundTasks(Context context, final ImageManager owner, final String name) {
        mImageManager = owner;
        mName = name;

        BackgroundTaskManager.getInstance().initialize(context);
    }

    final ArrayList<CachedFile> getAllCachedFilesFromOldestToNewest() {
        final File dlCacheDir = new File(mImageManager.mSicsCache.getConfig().getDlCacheDir().getPath());
        // Passing TrueFileFilter for both filters keeps every file regardless of its name.
        Collection<File> collection = Utils.listFiles(dlCacheDir, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
        ArrayList<CachedFile> sortedFiles = new ArrayList<CachedFile>(collection.size());
        for (File file : collection) {
            sortedFiles.add(new CachedFile(file));
        }
        Collections.sort(sortedFiles, new Comparator<CachedFile>() {
            @Override
            public final int compare(CachedFile lhs, CachedFile rhs) {
                // Null entries sort last; otherwise files sort ascending by their snapshot time,
                // so a file stamped 1000 comes before one stamped 2000 and the oldest file is
                // evicted first.
                return (lhs == null) ? (rhs == null) ? 0 : 1 : (rhs == null) ? -1 : Long.valueOf(lhs.mCachedLastModified).compareTo(Long.valueOf(rhs.mCachedLastModified));
            }
        });
        return sortedFiles;
    }

    final class CacheCleanupRunnable implements Runnable {
        /**
         * These fields are set by the check task right before each post, and run reads them
         * without further checks.
         */
        ArrayList<CachedFile> mFiles;
        int mMaxFiles;

        @Override
        public final void run() {
            try {
                long startTime = System.nanoTime();
                int numFilesToEvict = Math.max(0, mFiles.size() - mMaxFiles);
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, mName + " Cleaning up " + numFilesToEvict + " cached files beyond max cache size of " + mMaxFiles);
                }
                int numFilesDeleted = 0;
                int numFilesSicsUnloaded = 0;

                final ImageManager imgMgr = ImageManagerBackgroundTasks.this.mImageManager;
                // Groups the unload requests in one SICS transaction when SICS is ready; a failed
                // start is only logged, and the loop still runs.
                if (imgMgr.mSicsReady) {
                    try {
                        imgMgr.mSicsCache.startTransaction("CacheCleanupRunnable");
                    } catch (SicsException e) {
                        Log.w(ImageManager.TAG, "Sics exception in ImageManager.startTransaction", e);
                    }
                }
                // Stops once the excess is used up or the list ends. Available or unresolved
                // images don't reduce the count, so fewer files than the excess may be evicted.
                for (int i = 0, size = mFiles.size(); i < size && numFilesToEvict > 0; i++) {
                    CachedFile cachedFile = mFiles.get(i);
                    final String cacheFilePath = cachedFile.mFile.getPath();
                    final IFileIdentifier id = imgMgr.mPathToIdMap.get(cacheFilePath);
                    if (id == null) {
                        // Not known to SICS, so the file can be removed directly
                        numFilesDeleted++;
                        numFilesToEvict--;
                        cachedFile.mFile.delete();
                    } else {
                        ISicsImage sicsImage = ImageManagerBackgroundTasks.this.mImageManager.getSicsImage(id);
                        if (sicsImage != null) {
                            SicsImageState state = sicsImage.getImageState(SicsOperationProgress.Request);
                            // Images whose requested state is Available are left in place. Any
                            // other image gets a low-priority request to move to NotLoaded and
                            // counts as evicted.
                            if (state != SicsImageState.Available) {
                                ImageManagerBackgroundTasks.this.mImageManager.loadImage(id, SicsImageState.NotLoaded, ServiceRequestPriority.LOW);
                                numFilesSicsUnloaded++;
                                numFilesToEvict--;
                            }
                        }
                    }
                }
                if (imgMgr.mSicsReady) {
                    try {
                        imgMgr.mSicsCache.commitTransaction();
                    } catch (SicsException e) {
                        Log.w(ImageManager.TAG, "Sics exception in ImageManager.commitTransaction", e);
                    }
                }
                // The duration is divided by 1,000,000 to turn nanoseconds into milliseconds, so
                // 2,500,000 ns is logged as 2ms.
                Log.d(TAG, String.format("%s CacheCleanupRunnable done. numFilesDeleted=%d numFilesSicsUnloaded=%d duration=%dms"
                        , mName
                        , numFilesDeleted
                        , numFilesSicsUnloaded
                        , (System.nanoTime() - startTime) / 1000000));
            } finally {
                // Opened in finally so the waiting check task is released even if the cleanup
                // throws.
                ImageManagerBackgroundTasks.this.mCondition.open();
            }
        }
    }

    /**
     * Reads lastModified once, at construction, so every comparison during the sort uses the same
     * value and no comparison calls the file system.
     */
    private final class CachedFile {
        public File mFile;
        public long mCachedLastModified;

        public CachedFile(final File file) {
            mFile = file;
            mCachedLastModified = file.lastModified();
        }
    }
}
