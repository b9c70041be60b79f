/*
 * Trims an on-disk image cache, either the regular or the persistent one, once it holds too many
 * files or too many bytes. A cleanup check lists the files oldest first and decides how many to
 * remove. It then loads that list into one of two reusable runnables and posts it to the image
 * cache thread's handler, and the caller waits up to ten minutes on the matching ConditionVariable
 * until the runnable opens it. Inside a cache transaction the runnable deletes files that have no
 * image id and asks the cache to unload others. It then prunes the content-URI directory, day-old
 * tmp files and a legacy directory.
 */
package com.amazon.tv.launcher.images.cache;

import android.content.Context;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.SicsIllegalStateException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsNotReadyException;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.sics.SicsTransactionException;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.images.LauncherResolver;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.util.BackgroundTaskManager;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class ImageCacheTasks {
  private static final String TAG = "ImageCacheTasks";

  private final ISicsCache mSicsCache;
  private final File mImageCacheDir;
  private final File mPersistentImageCacheDir;
  private final String mName;
  private final Context mAppContext;
  /**
   * Closed just before the regular cleanup runnable is posted and opened in its finally block, so
   * triggerCleanupTask can wait for that run to finish.
   */
  private final ConditionVariable mCondition = new ConditionVariable();
  /**
   * Same handshake as mCondition, but for the persistent cache runnable.
   */
  private final ConditionVariable mPersistentCondition = new ConditionVariable();
  /**
   * Each runnable is reused: init overwrites its fields on every check, so a posted instance runs
   * with whatever list was last passed to init.
   */
  private final CacheCleanupRunnable mCacheCleanupRunnable = new CacheCleanupRunnable();
  private final CacheCleanupRunnable mPersistentCacheCleanupRunnable = new CacheCleanupRunnable();
  private final IMetricsReporter mMetricsReporter;
  /**
   * Maps a cached file path to its image id; a null result marks the file as unmapped, and cleanup
   * deletes it directly. It is not final so setFileToUrlMap can swap it.
   */
  private Function<String, IFileIdentifier> mFileToUrlMap;
  private final File mContentURIImageCacheDir;
  private final Handler mImageCacheThreadHandler;

  public ImageCacheTasks(
      Context context,
      ISicsCache sicsCache,
      Function<String, IFileIdentifier> fileNameToImageIdMapping,
      IMetricsReporter metricsReporter, File persistentImageCacheDIr, Handler imageCacheThreadHandler) {
    // Takes the name and the download cache directory from the cache's config, and the content-URI
    // directory from LauncherResolver.
    this(context, sicsCache, fileNameToImageIdMapping, sicsCache.getConfig().getName(), metricsReporter,
        sicsCache.getConfig().getDlCacheDir(), persistentImageCacheDIr, imageCacheThreadHandler, new File(LauncherResolver.getContentUriDownloadedPath(context)));
  }

  /*package*/ ImageCacheTasks(Context context, ISicsCache sicsCache, Function<String, IFileIdentifier> fileNameToImageIdMapping, String name, IMetricsReporter metricsReporter, File imageCacheDir, File persistentImageCacheDir, Handler imageCacheThreadHandler, File contentUriImageCacheDir) {
    mSicsCache = sicsCache;
    mFileToUrlMap = fileNameToImageIdMapping;
    mName = name;
    mAppContext = context;
    mMetricsReporter = metricsReporter;
    mImageCacheDir = imageCacheDir;
    mPersistentImageCacheDir = persistentImageCacheDir;
    // Initialized here, before scheduleCacheCleanupTask registers tasks with it.
    BackgroundTaskManager.getInstance().initialize(context);
    mImageCacheThreadHandler = imageCacheThreadHandler;
    mContentURIImageCacheDir = contentUriImageCacheDir;
  }

  /**
   * Only ever checks the regular cache (isPersistentCache false); delay is passed unchanged to
   * BackgroundTaskManager.
   */
  public void scheduleCacheCleanupTask(long delay, final int maxFilesCount, final long maxCacheSizeInBytes, final float trimToPercentage) {
    BackgroundTaskManager.getInstance().registerBackgroundTask(
        new Runnable() {
          @Override
          public void run() {
            // Must not run on the main thread, because triggerCleanupTask may block it for up to
            // ten minutes.
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
              throw new RuntimeException("Image disk cleanup should be run from background thread");
            }

            triggerCleanupTask(maxFilesCount, maxCacheSizeInBytes, trimToPercentage, false);
          }
        },
        delay
    );
  }

  public void setFileToUrlMap(Function<String, IFileIdentifier> fileToUrlMap) {
    mFileToUrlMap = fileToUrlMap;
  }

  /**
   * Runs the check on the calling thread. A true result means the cache is within its limits and
   * nothing was posted. Otherwise it blocks until the posted runnable opens the condition or
   * 600000 ms pass; on timeout it returns without knowing whether cleanup finished.
   */
  public void triggerCleanupTask(int maxFilesCount, long maxCacheSizeInBytes, float trimToPercentage, boolean isPersistentCache) {
    if(isPersistentCache) {
      if (doCacheCleanup(maxFilesCount, maxCacheSizeInBytes, trimToPercentage, true)) return;
      mPersistentCondition.block(TimeUnit.MINUTES.toMillis(10));
    }else {
      if (doCacheCleanup(maxFilesCount, maxCacheSizeInBytes, trimToPercentage, false)) return;
      mCondition.block(TimeUnit.MINUTES.toMillis(10));
    }
  }

  /**
   * Lists the regular cache directory using accept-all filters for both files and directories.
   */
  private Collection getFiles() {
    return Utils.listFiles(
        mImageCacheDir,
        TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
  }

  private Collection getPersistentFiles() {
    return Utils.listFiles(
        mPersistentImageCacheDir,
        TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
  }

  /**
   * Folder size in bytes as an int; doCacheCleanup widens it to long before comparing it with the
   * limit.
   */
  private int getImageDiskCacheSize() {
    return Util.getFolderSize(mImageCacheDir.getPath());
  }

  private int getPersistentImageDiskCacheSize() {
    return Util.getFolderSize(mPersistentImageCacheDir.getPath());
  }

  /**
   * Reads lastModified once per file into CachedFile, so the sort keys cannot change while
   * sorting. The sort is ascending: files stamped 300, 100 and 200 come out as 100, 200, 300, so
   * the oldest are removed first.
   */
  private ArrayList getAllCachedFilesFromOldestToNewest(boolean isPersistentCache) {
    Collection files = isPersistentCache ? getPersistentFiles() : getFiles();
    ArrayList cachedFiles = new ArrayList(files.size());

    for (Object file : files) {
      cachedFiles.add(new CachedFile((File) file));
    }

    Collections.sort(cachedFiles, new Comparator<CachedFile>() {
      public int compare(CachedFile file1, CachedFile file2) {
        if (file1 == null) {
          return file2 == null ? 0 : 1;
        } else if (file2 == null) {
          return -1;
        } else {
          // A null entry sorts after any non-null one; otherwise the captured timestamps are
          // compared in ascending order.
          return Long.valueOf(file1.mCachedLastModified).compareTo(file2.mCachedLastModified);
        }
      }
    });
    return cachedFiles;
  }

  /**
   * Returns true when nothing needs removing. Returns false after it has closed a condition and
   * posted a runnable, which the caller then waits for. If the file count exceeds maxFilesCount,
   * only the excess is removed and the byte size is not checked: 520 files with a limit of 500
   * gives 20.
   */
  public boolean doCacheCleanup(int maxFilesCount, long maxCacheSizeInBytes, float trimToPercentage, boolean isPersistentCachingEnabled) {
    ArrayList cachedFiles = this.getAllCachedFilesFromOldestToNewest(isPersistentCachingEnabled);
    int currentFileCount = cachedFiles.size();
    long currentCacheSize = isPersistentCachingEnabled ? (long) this.getPersistentImageDiskCacheSize() : (long) this.getImageDiskCacheSize();
    // The kilobyte figure feeds only the before-cleanup metric.
    int currentCacheSizeHolder = Util.convertByteToKilobyte(currentCacheSize);

    Logger.d(TAG, mName + " Beginning cache cleanup check with " + cachedFiles.size() + " files in cache.");

    int filesToDelete = currentFileCount - maxFilesCount;
    if (filesToDelete <= 0) {
      // Additionally, bring the cache down to the right size
      if (currentCacheSize > maxCacheSizeInBytes) {
        // Within the count limit but over the byte limit, a fraction of the current count is
        // removed and truncated by the cast: 10 files at 0.25 gives 2. For 3 files the result is
        // 0, so a runnable is still posted but removes nothing.
        filesToDelete = (int) (currentFileCount * trimToPercentage);
      } else {
        return true;
      }
    }
    if (isPersistentCachingEnabled) {
      // Copies into effectively final locals, because filesToDelete is reassigned above and the
      // logging lambda cannot capture it.
      int diskCacheSizeBefore = (int) currentCacheSize;
      int filesToDeleteBefore = filesToDelete;
      Logger.i(TAG, () -> "Start ImageDiskCache cleanup (for persistent cache). Disk cache size: " + FileUtils.byteCountToDisplaySize(diskCacheSizeBefore) + " File count: " + currentFileCount + " exceeds max cache files size of: " + maxFilesCount + " Number of files to delete: " + filesToDeleteBefore);

      mPersistentCacheCleanupRunnable.init(cachedFiles, filesToDelete, isPersistentCachingEnabled);
      // The close comes before post, so the runnable's open can't happen first and then be undone,
      // which would leave the caller waiting the full timeout.
      mPersistentCondition.close();

      mImageCacheThreadHandler.post(mPersistentCacheCleanupRunnable);
    } else {
      int diskCacheSizeBefore = (int) currentCacheSize;
      int filesToDeleteBefore = filesToDelete;
      Logger.i(TAG, () -> "Start ImageDiskCache cleanup. Current disk cache size: " + FileUtils.byteCountToDisplaySize(diskCacheSizeBefore) + " Number of files is: " + currentFileCount + "and exceeds cached files beyond max cache files size of: " + maxFilesCount + " Number of files to be deleted: " + filesToDeleteBefore);

      // Before-cleanup metrics are recorded only for the regular cache.
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageDiskCacheSizeBeforeCleanupInKilobytes, currentCacheSizeHolder);
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageDiskCacheFileCountBeforeCleanup, currentFileCount);
      mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageDiskCacheCleanup);

      mCacheCleanupRunnable.init(cachedFiles, filesToDelete, isPersistentCachingEnabled);
      mCondition.close();

      mImageCacheThreadHandler.post(mCacheCleanupRunnable);
    }
    return false;
  }

  /**
   * Snapshot of a file and the modification time read when it was wrapped.
   */
  private class CachedFile {
    public long mCachedLastModified;
    public File mFile;

    public CachedFile(File file) {
      this.mFile = file;
      this.mCachedLastModified = file.lastModified();
    }
  }

  private class CacheCleanupRunnable implements Runnable {
    /**
     * All three fields are set by init just before the runnable is posted.
     */
    private ArrayList mFiles;
    private int mNumberOfFilesToDelete;
    private boolean mPersistentCacheCleanup;

    /**
     * Deletes files ending in "tmp" in the app cache directory whose last change is over one day
     * old (86400000 ms).
     */
    private void cleanupTempFiles() {
      if (mAppContext.getCacheDir().exists()) {
        ((Collection<File>) Utils.listFiles(
            mAppContext.getCacheDir(),
            FileFilterUtils.suffixFileFilter("tmp"), null))
            .stream()
            .filter((cachedFile) -> System.currentTimeMillis() - cachedFile.lastModified() > TimeUnit.DAYS.toMillis(1)).forEach(File::delete);
      }
    }

    private void doCleanup() {
      final long start = System.nanoTime();
      int filesDeleted = 0;
      int filesUnloaded = 0;
      // A removal budget that both direct deletions and cache unloads spend.
      int filesRemaining = mNumberOfFilesToDelete;
      Set<String> ImageIdFileNames = new HashSet<>();
      if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG,
            mName + " Cleaning up " + filesRemaining + " files.");
      }

      try {
        // Groups the state requests below; they are committed together after the loop.
        mSicsCache.startTransaction("CacheCleanupRunnable");
        int fileCount = mFiles.size();
        // Walks oldest first and stops once the budget is spent or the list ends.
        for (int i = 0; i < fileCount && filesRemaining > 0; ++i) {
          CachedFile cachedFile = (CachedFile) mFiles.get(i);

          IFileIdentifier imageId = (IFileIdentifier) mFileToUrlMap
              .apply(cachedFile.mFile.getPath());

          // File might not contain a URL mapping
          if (imageId == null) {
            // With no image id there is nothing to unload, so the file is deleted here and counts
            // against the budget.
            filesRemaining--;
            filesDeleted++;
            cachedFile.mFile.delete();
          } else {
            ISicsImage nextImage = mSicsCache.get(imageId);
            // An image with no cache entry, or one currently requested Available, is kept. Its
            // filename is recorded so the content-URI pass below spares its file.
            if (nextImage == null
                || nextImage.getImageState(SicsOperationProgress.Request) == SicsImageState.Available) {
              ImageIdFileNames.add(imageId.getFilename());
            } else {
              // Only requests the NotLoaded state from the cache; this loop does not delete the
              // file itself.
              nextImage.requestImageState(SicsImageState.NotLoaded);
              filesRemaining--;
              ++filesUnloaded;
            }
          }
        }
        // Skipped if a cache call throws first; after-cleanup stats are logged only on success.
        mSicsCache.commitTransaction();
          if (mPersistentCacheCleanup) {
            Logger.i(TAG, "Persistent cache file count: " + getPersistentFiles().size());
            Logger.i(TAG, "Persistent ImageDiskCache after cleanup: " + FileUtils.byteCountToDisplaySize(getPersistentImageDiskCacheSize()));
          } else {
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageDiskCacheFileAfterCleanup, getFiles().size());
            Logger.i(TAG, "Cache file count: " + getFiles().size());
            int cacheSizeHolder = Util.convertByteToKilobyte(getImageDiskCacheSize());
            mMetricsReporter.recordCounterMetric(LauncherMetrics.Launcher.ImageDiskCacheSizeAfterCleanupInKilobytes, cacheSizeHolder);
            Logger.i(TAG, "ImageDiskCache after cleanup: " + FileUtils.byteCountToDisplaySize(getImageDiskCacheSize()));
          }
      } catch (SicsTransactionException e) {
        Log.e(TAG,
            "SicsTransactionException when moving images to NotLoaded from disk cache overflow.", e);
      } catch (SicsIllegalStateException e) {
        Log.e(TAG,
            "SicsIllegalStateException when moving images to NotLoaded from disk cache overflow.", e);
      } catch (SicsNotReadyException e) {
        Log.e(TAG,
            "SicsNotReadyException when moving images to NotLoaded from disk cache overflow. This shouldn\'t happen!!", e);
      }

      Log.d(TAG,
          String.format("%s CacheCleanupRunnable done. numFilesDeleted=%d numFilesSicsUnloaded=%d duration=%dms",
              mName, filesDeleted, filesUnloaded, (System.nanoTime() - start) / 1000000));

      {
        // A content-URI file survives only if its URI matches a filename collected above. Images
        // after the point where the loop stopped were never visited, so their files here are
        // deleted too.
        File directory = mContentURIImageCacheDir;
        if (directory.exists() && directory.isDirectory()) {
          Collection files = Utils.listFiles(directory, TrueFileFilter.INSTANCE, TrueFileFilter.INSTANCE);
          for (Object file : files) {
            String uri = LauncherResolver.getUriOfPath(((File) file).getAbsolutePath());
            if (uri == null) {
              // Unmapped file, remove it.
              ((File) file).delete();
              continue;
            }

            if (!ImageIdFileNames.contains(uri)) {
              ((File) file).delete();
              // A mapped file's entry is removed along with the file; an unmapped file has no
              // entry to remove.
              LauncherResolver.removeMapping(((File) file).getAbsolutePath());
            }
          }
        }
      }

      cleanupTempFiles();

      // Deletes this directory under the app files dir recursively if it exists; an IOException is
      // logged and ignored.
      String oldImagePath = mAppContext.getFilesDir().getAbsolutePath() + File.separator + "UnifiedSearchCach";
      if (oldImagePath != null) {
        File dir = new File(oldImagePath);
        if (dir.exists() && dir.isDirectory()) {
          try {
            Log.i(TAG, "Deleting " + oldImagePath);
            FileUtils.deleteDirectory(dir);
          } catch (IOException e) {
            Log.e(TAG, "Error deleting legacy directory");
          }
        }
      }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy.
     */
    public void init(ArrayList files, int numberOfFilesToDelete, boolean isPersistentCache) {
      mFiles = files;
      mNumberOfFilesToDelete = numberOfFilesToDelete;
      mPersistentCacheCleanup = isPersistentCache;
    }

    /**
     * The finally block opens the matching condition even if doCleanup throws, so a waiting
     * triggerCleanupTask is released without waiting out its timeout.
     */
    public void run() {
      try {
        doCleanup();
      } finally {
        if (mPersistentCacheCleanup) {
          mPersistentCondition.open();
        } else {
          mCondition.open();
        }
      }
    }
  }
}
