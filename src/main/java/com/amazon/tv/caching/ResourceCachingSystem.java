package com.amazon.tv.caching;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.configuration.BlackbirdAdConfig;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.util.time.ITimeSource;
import com.amazon.tv.util.Utils;
import com.google.common.base.Supplier;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

import timber.log.Timber;

/**
 * A storage system for resources. Allows external code to fetch and update resources from a remote
 * source, and cache this resource on the local disk for later use.
 */
public class ResourceCachingSystem {
  private static final String TAG = Utils.safeTag(ResourceCachingSystem.class.getSimpleName());
  private static final String META_EXTENSION = "meta";
  private static final String[] EXTENSIONS_FILES_TO_DELETE =
          new String[] { META_EXTENSION };

  // Internal state
  private final Set mRunningLoads = new HashSet(1);
  private CachePolicy mCachePolicy;
  private File mCacheDir;
  private File mDownloadDir;
  private final IResourceLoader mLoader;
  private final ExecutorService mRequestExecutorService;
  private final Supplier mWorkExecutorServiceSupplier;
  private final PendingCallbackMap mPendingCallbacks;
  private final ITimeSource mTimeSource;
  private volatile boolean mLowMemory = false;
  private volatile boolean mIsDisabled = false;

  private final IMetricsReporter mMetricsReporter;
  private final IStorageInfoProvider mStorageInfoProvider;

  /**
   * Creates the caching system.
   * @param cachePolicy the cache policy to use
   * @param uniquePath a unique directory suffix used to create the parent folder. Using the same
   *                   path like this guarantees there is only one instance of the underlying cache
   *                   on the file system.
   * @param loader a loader class used to fetch the individual resources.
   * @param requestExecutorService ExecutorService for cache requests
   * @param workExecutorServiceSupplier Supplier for Executor Service that RequestExecutorService will pass work to
     */
  public ResourceCachingSystem(
      String uniquePath,
      CachePolicy cachePolicy,
      IResourceLoader loader,
      ExecutorService requestExecutorService,
      Supplier workExecutorServiceSupplier,
      Context context,
      IMetricsReporter metricsReporter,
      ITimeSource timeSource,
      IStorageInfoProvider storageInfoProvider) {

    mCachePolicy = cachePolicy;
    mLoader = loader;
    final Context appContext = context.getApplicationContext();
    mRequestExecutorService = requestExecutorService;
    mWorkExecutorServiceSupplier = workExecutorServiceSupplier;
    requestExecutorService.submit(
            new Runnable() {
              @Override
              public void run() {
                File[] cacheDirs;
                if (Build.VERSION.SDK_INT > 28) {
                  cacheDirs = ContextCompat.getExternalFilesDirs(appContext, null);
                } else {
                  cacheDirs = ContextCompat.getExternalCacheDirs(appContext);
                }
                if (cacheDirs.length == 0) {
                  UnhandledException.onException(
                          TAG, new IllegalStateException("No cache folder found. Unable to cache resources."));
                  mCacheDir = null;
                  return;
                }
                File cacheDir = new File(cacheDirs[0], "resourceCache" + uniquePath);
                if (!cacheDir.exists()) {
                  if (!cacheDir.mkdir()) {
                    UnhandledException.onException(
                            TAG, new IllegalStateException("Unable to create cache folder."));
                    mCacheDir = null;
                    return;
                  }
                }
                mDownloadDir = new File(cacheDir, "downloads");
                if (!mDownloadDir.exists()) {
                  if (!mDownloadDir.mkdir()) {
                    UnhandledException.onException(
                            TAG, new IllegalStateException("Unable to create download folder."));
                    mCacheDir = null;
                    return;
                  }
                }
                mCacheDir = cacheDir;
              }
            });
    mMetricsReporter = metricsReporter;
    mTimeSource = timeSource;
    mStorageInfoProvider = storageInfoProvider;
    mPendingCallbacks = new PendingCallbackMap(mTimeSource);
  }

  private long deleteOldestResourcesThatArent(File excludeFile, long spaceToFree) {
    if (spaceToFree <= 0) {
      throw new InvalidParameterException("spaceToFree should be positive number.");
    }
    if (mCacheDir == null || !mCacheDir.isDirectory()) {
      throw new InvalidParameterException("directory parameter should point to a directory.");
    }
    mMetricsReporter.recordCounterMetric(
            LauncherMetrics.ResourceCachingSystem.ResourceEvicted);
    Collection fileList = FileUtils.listFiles(mCacheDir, EXTENSIONS_FILES_TO_DELETE, false);
    fileList.remove(excludeFile);
    List<File> oldestFiles = new ArrayList<File>(fileList);
    Collections.sort(oldestFiles, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);
    int totalDeleted = 0;

    for (int i = 0; i < oldestFiles.size(); i++) {
      File file = oldestFiles.get(i);
      if (file.isFile()) {
        long fileSize = file.length();
        if (file.delete()) {
          totalDeleted += fileSize;
        } else {
          Timber.w("Unable to delete file " + file.getAbsolutePath());
          mMetricsReporter.recordCounterMetric(
                  LauncherMetricsGroup2.LauncherCache.CacheEvictFailureCount);
        }

        // Try deleting the main resource file associated with this meta file
        File mainResourceFile = getResourceFileByMetadata(file);
        if (mainResourceFile != null && mainResourceFile.exists()) {
          fileSize = mainResourceFile.length();
          if (mainResourceFile.delete()) {
            totalDeleted += fileSize;
          } else {
            Timber.w("Unable to delete file " + mainResourceFile.getAbsolutePath());
            mMetricsReporter.recordCounterMetric(
                    LauncherMetricsGroup2.LauncherCache.CacheEvictFailureCount);
          }
        }

        if (totalDeleted >= spaceToFree) {
          break;
        }
      }
    }

    return totalDeleted;
  }

  private File getFileForResourceId(Object resourceId) {
    String filePath = mLoader.getUniquePath(resourceId);
    if (mCacheDir != null) {
      return new File(mCacheDir, filePath + ".resource");
    } else {
      // There must be some error here when seeing this message, as it should be validated by the
      // caller
      Timber.w("Unable to get file due to uninitialized cache folder");

      return null;
    }
  }

  private Object getMetaData(File file) {
    File metaFile = getMetaFile(file);
    if (!metaFile.exists()) {
      return null;
    }

    FileInputStream fis = null;
    ObjectInputStream ois = null;

    try {
      fis = new FileInputStream(metaFile);
      ois = new ObjectInputStream(fis);
      return ois.readObject();
    } catch (IOException e) {
      Timber.w("Unable to read meta data file", e);
    } catch (ClassNotFoundException e) {
      Timber.w("Unable to parse meta data file", e);
    } finally {
      Util.closeQuietly(ois);
      Util.closeQuietly(fis);
    }

    return null;
  }

  private File getMetaFile(File file) {
    return new File(file + ".meta");
  }

  private static File getResourceFileByMetadata(File metaFile) {
    if (metaFile == null) {
      return null;
    }
    if (metaFile.getName().endsWith(".meta")) {
      return new File(metaFile.getPath().replace(".meta", ""));
    }
    return null;
  }

  private void onCacheFailure(Object resourceId, int reason) {
    List<PendingCallbackMap.ScheduledCallback> callbacks;
    synchronized (mPendingCallbacks) {
      callbacks = (List<PendingCallbackMap.ScheduledCallback>) mPendingCallbacks.remove(resourceId);
    }
    if (callbacks != null) {
      for (PendingCallbackMap.ScheduledCallback callback : callbacks) {
        callback.getResourceCallback().onResourceUnavailable(resourceId, reason);
        mMetricsReporter.recordTimerMetric(
                LauncherMetrics.ResourceCachingSystem.ResourceLatencyOnFailure,
                callback.getStartTime());
      }
    }
  }

  private void onCacheFailure(Object resourceId, ResourceCallback callback, int reason) {
    if (callback == null) {
      return;
    }
    List<PendingCallbackMap.ScheduledCallback> callbacks = mPendingCallbacks.remove(resourceId, callback);

    // If there is no pending callback, bail out
    if (callbacks.isEmpty()) {
      return;
    }

    callback.onResourceUnavailable(resourceId, reason);

    for (PendingCallbackMap.ScheduledCallback cb : callbacks) {
      mMetricsReporter.recordTimerMetric(
              LauncherMetrics.ResourceCachingSystem.ResourceLatencyOnFailure, cb.getStartTime());
    }
  }

  private void onCacheHit(Object resourceId, ResourceCallback callback, File file) {
    if (callback == null) {
      return;
    }
    List<PendingCallbackMap.ScheduledCallback> callbacks = mPendingCallbacks.remove(resourceId, callback);

    // If there is no pending callback, bail out
    if (callbacks.isEmpty()) {
      return;
    }

    callback.onResourceReady(resourceId, file);

    for (PendingCallbackMap.ScheduledCallback cb : callbacks) {
      mMetricsReporter.recordTimerMetric(
              LauncherMetrics.ResourceCachingSystem.ResourceLatencyOnSuccess, cb.getStartTime());
    }
  }

  private void onCacheHit(Object resourceId, File file) {
    List<PendingCallbackMap.ScheduledCallback> callbacks;
    synchronized (mPendingCallbacks) {
      callbacks = (List<PendingCallbackMap.ScheduledCallback>) mPendingCallbacks.remove(resourceId);
    }
    if (callbacks != null) {
      for (PendingCallbackMap.ScheduledCallback callback : callbacks) {
        callback.getResourceCallback().onResourceReady(resourceId, file);
        mMetricsReporter.recordTimerMetric(
                LauncherMetrics.ResourceCachingSystem.ResourceLatencyOnSuccess,
                callback.getStartTime());
      }
    }
  }

  private void reportDiskMetrics() {
    mMetricsReporter.recordCounterMetric(LauncherMetrics.ResourceCachingSystem.DiskFull);
    long freeSpace = mStorageInfoProvider.getFreeSpaceInBytes();
    long lowMemoryThreshold = mStorageInfoProvider.getLowMemoryThreshold();
    Timber.i("Free space: " + (freeSpace / (1024 * 1024)) + "MB");
    Timber.i("Low mem threshold: " + (lowMemoryThreshold / (1024 * 1024)) + "MB");
  }

  private void setMetadata(File file, Serializable metadata) {
    File metaFile = getMetaFile(file);
    if (metadata == null) {
      if (metaFile.exists() && !metaFile.delete()) {
        Timber.w("Unable to delete meta data file: " + metaFile.getAbsolutePath());
      }
      return;
    }

    if (!metaFile.exists()) {
      try {
        metaFile.createNewFile();
      } catch (IOException e) {
        Timber.w("Unable to create meta data file", e);
        return;
      }
    }
    FileOutputStream fos = null;
    ObjectOutputStream oos = null;
    try {
      fos = new FileOutputStream(metaFile);
      oos = new ObjectOutputStream(fos);
      oos.writeObject(metadata);
    } catch (IOException e) {
      Timber.w("Error writing meta data file.", e);
    } finally {
      Util.closeQuietly(oos);
      Util.closeQuietly(fos);
    }
  }

  /**
   * Notify the cache that caching should be entirely disabled and clean up existing files.
   */
  public void disableCaching() {
    Timber.w(
        "ResourceCachingSystem is notified that caching should be disabled. "
        + "Stop caching and cleanup existing cache");
    mIsDisabled = true;

    // Clean up existing files
    pruneExceptProvidedIds(new ArrayList(0));
  }

  /**
   * Notify the cache that it should begin accepting calls again
   */
  public void enableCaching() {
    Timber.w(
        "ResourceCachingSystem is notified that caching should be enabled. "
        + "Start caching again.");

    mIsDisabled = false;
  }

  /**
   * Fetch the given resource from our caching system.
   *
   * @param id id to fetch
   * @param callback the callback to be called once the file is available locally
   */
  public void getResource(final Object id, ResourceCallback callback, final String itemId) {
    mPendingCallbacks.add(id, callback);
    mRequestExecutorService.submit(new GetResourceRunnable(id, callback, itemId));
  }

  /**
   * Called when device storage memory is low. In this state, our caching system
   * will ignore all requests to download a resource.
   */
  public void notifyDeviceStorageMemoryLow() {
    Timber.w("ResourceCachingSystem is notified that device storage is in low memory condition. "
             + "Stop caching and cleanup existing cache");
    mLowMemory = true;

    // Clean up existing files
    pruneExceptProvidedIds(new ArrayList(0));

    reportDiskMetrics();
  }

  /**
   * Called when device is no longer in low memory condition.
   */
  public void notifyDeviceStorageMemoryOK() {
    Timber.w("ResourceCachingSystem is notified that device storage is OK. Start caching again.");
    mLowMemory = false;
    mMetricsReporter.recordCounterMetric(LauncherMetrics.ResourceCachingSystem.DiskRecovered);
  }

  /**
   * Prune the cache such that only the files represented by the given IDs are kept in local storage
   * @param ids id of files we should keep in the cache
   */
  public void pruneExceptProvidedIds(final List ids) {
    mRequestExecutorService.submit(
            new Runnable() {
              @Override
              public void run() {
                if (mCacheDir != null) {
                  try {
                    FileUtils.cleanDirectory(mDownloadDir);
                  } catch (IOException e) {
                    Timber.w("Unable to clean download directory.");
                  }
                  ArrayList<File> filesToDelete = new ArrayList(Arrays.asList(mCacheDir.listFiles()));
                  for (Object id : ids) {
                    File fid = getFileForResourceId(id);
                    if (fid == null) {
                      Timber.w("Unable to get information about file to keep, potentially deleting " + "this file.");
                      continue;
                    }
                    if (filesToDelete.contains(fid)) {
                      filesToDelete.remove(fid);
                    }
                    filesToDelete.remove(getMetaFile(fid));
                  }
                  for (File file : filesToDelete) {
                    if (file.isFile() && !file.delete()) {
                      Timber.w("Unable to delete cached file " + file.getAbsolutePath());
                    }
                  }
                } else {
                  Timber.w("Unable to prune cache due to uninitialized cache folder");
                }
              }
            });
  }

  /**
   * Remove the provided callback if it's registered as a pending callback
   * @param callback to remove
   */
  public void removeCallback(ResourceCallback callback) {
    mPendingCallbacks.remove(callback);
  }

  private class LoadFileRunnable implements Runnable {
    private final File mCachedFile;
    private final Object mResourceId;
    private final String mItemId;

    public LoadFileRunnable(final File cachedFile, final Object resourceId, String itemId) {
      mCachedFile = cachedFile;
      mResourceId = resourceId;
      mItemId = itemId;
    }

    private void finish() {
      // This resource is done loading, remove it from the set of resources being loaded
      synchronized (mRunningLoads) {
        mRunningLoads.remove(mResourceId);
      }
    }

    private IResourceLoader.ResourceInfo loadResource(long maxBytes) {
      try {
        final Object metadata = getMetaData(mCachedFile);
        // Load the resource, or update the resource if we can
        if (mCachedFile.exists()) {
          return mLoader.updateResource(mResourceId, metadata, maxBytes);
        } else {
          return mLoader.loadResource(mResourceId, metadata, maxBytes);
        }
      } catch (IResourceLoader.ResourceLoadingException e) {
        Timber.i("Unable to load resource", e);
        mMetricsReporter.recordCounterMetric(
                LauncherMetrics.ResourceCachingSystem.ResourceLoadingException);
      } catch (InvalidParameterException e) {
        UnhandledException.onException(TAG, e);
      }

      return null;
    }

    @Override
    public void run() {
      final long resourceRequestTime = mTimeSource.nanoTime();

      // Cleanup any dirty download files from before
      try {
        FileUtils.cleanDirectory(mDownloadDir);
      } catch (IOException e) {
        Timber.w("Unable to clean up download directory");
        mMetricsReporter.recordCounterMetric(
                LauncherMetricsGroup2.LauncherCache.CacheEvictFailureCount);
      }

      if (mCachePolicy != null) {
        // Update the settings of our cachepolicy every time this is run.
        final long maxResourceSize =
            BlackbirdAdConfig.getConfigValue(
                    BlackbirdAdConfig.LongConfiguration.RESOURCE_CACHING_SYSTEM_SIZE_MB)
                * 1048576L;
        if (mCachePolicy.getMaxCacheSizeInBytes() != maxResourceSize) {
          Timber.i(
              "Updating the max cache size from "
                  + mCachePolicy.getMaxCacheSizeInBytes()
                  + " to "
                  + maxResourceSize);
          mCachePolicy =
              new CachePolicy.CachePolicyBuilder(mCachePolicy).withMaxCacheSize(maxResourceSize).build();
        }
      }

      // Determine the available cache size
      long remainingFileSize = FileUtils.sizeOfDirectory(mCacheDir);
      long totalAvailableSpace = Long.MAX_VALUE;
      if (mCachePolicy != null) {
        totalAvailableSpace = mCachePolicy.getMaxCacheSizeInBytes() - remainingFileSize;

        // If this resource already exists in the cache, add its size to the
        // available space so that it can be safely updated.
        if (mCachedFile.exists()) {
          totalAvailableSpace += mCachedFile.length();
        }
      }

      if (totalAvailableSpace <= 0) {
        totalAvailableSpace = 1;
      }

      // Load the resource from its source and either save it to the local cache or report a
      // failure to the callbacks. We do the check for disk full before we call loadResource().
      if (mLowMemory) {
        // Stop all incoming requests if the device is low on storage memory
        Timber.w("Ignoring request, device is low on free space");

        onCacheFailure(mResourceId, 4);
        mMetricsReporter.recordCounterMetric(
                LauncherMetrics.ResourceCachingSystem.DownloadSkippedDiskFull);
        mMetricsReporter.recordTimerMetric(
                LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
      } else {
        IResourceLoader.ResourceInfo resourceInfo =
            loadResource(Math.min(totalAvailableSpace, mCachePolicy.getMaxFileSizeInBytes()));

        // Bail out if the resource could not be loaded
        if (resourceInfo == null) {
          Timber.w("Ignoring request, device is low on free space");
          onCacheFailure(mResourceId, 1);
          mMetricsReporter.recordTimerMetric(
                  LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
          finish();
          return;
        }

        // The resource doesn't fit into the space left, so try to free up space and load it again
        if (resourceInfo.getStatusCode() == 3) {
          final long fileSize = resourceInfo.getSizeInBytes();
          final long spaceToFree = fileSize - totalAvailableSpace;
          if (spaceToFree > 0 && fileSize <= mCachePolicy.getMaxCacheSizeInBytes()) {
            final File metaFile = getMetaFile(mCachedFile);
            totalAvailableSpace += deleteOldestResourcesThatArent(metaFile, spaceToFree);
            resourceInfo =
                loadResource(Math.min(totalAvailableSpace, mCachePolicy.getMaxFileSizeInBytes()));
            if (resourceInfo == null) {
              Timber.w("Request failed, check loader logs");
              onCacheFailure(mResourceId, 1);
              mMetricsReporter.recordTimerMetric(
                      LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
              finish();
              return;
            }
          }
        }

        switch (resourceInfo.getStatusCode()) {
          case 1:
            if (!mLowMemory) {
              // Write the resource into the cache, while updating the meta data
              setMetadata(mCachedFile, resourceInfo.getMetadata());

              FileOutputStream fos = null;
              File downloadFile = null;
              boolean success = true;

              mMetricsReporter.recordCounterMetric(
                      LauncherMetrics.ResourceCachingSystem.DownloadStarted);

              try {
                Timber.i("Writing resource to disk");

                // Write the file to a temp download file so that clients reading directly
                // from the filesystem never read partial files
                downloadFile = File.createTempFile("resource", "partial", mDownloadDir);

                fos = new FileOutputStream(downloadFile);
                IOUtils.copyLarge(resourceInfo.getInputStream(), fos);
              } catch (IOException e) {
                Timber.w("Unable to write resource into cache", e);
                mMetricsReporter.recordCounterMetric(
                        LauncherMetrics.ResourceCachingSystem.WriteError);
                success = false;
              } finally {
                IOUtils.closeQuietly(resourceInfo.getInputStream());
                IOUtils.closeQuietly(fos);
              }

              // If writing the file was not successful, return early
              if (!success) {
                onCacheFailure(mResourceId, 2);
                mMetricsReporter.recordTimerMetric(
                        LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
                break;
              }

              // Update the destination file
              if (mCachedFile.exists() && !mCachedFile.delete()) {
                Timber.w("Unable to delete existing resource");
                mMetricsReporter.recordCounterMetric(
                        LauncherMetrics.ResourceCachingSystem.DeleteError);
                onCacheFailure(mResourceId, 2);
                mMetricsReporter.recordTimerMetric(
                        LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
              } else if (!downloadFile.renameTo(mCachedFile)) {
                Timber.w("Unable to rename downloaded resource");
                mMetricsReporter.recordCounterMetric(
                        LauncherMetrics.ResourceCachingSystem.RenameError);
                onCacheFailure(mResourceId, 2);
                mMetricsReporter.recordTimerMetric(
                        LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
              } else {
                Timber.i("Writing complete");
                IOUtils.closeQuietly(resourceInfo.getInputStream());
                IOUtils.closeQuietly(fos);
                onCacheHit(mResourceId, mCachedFile);

                mMetricsReporter.recordTimerMetric(
                        LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnSuccess,
                        resourceRequestTime);
              }
            } else {
              Timber.w("Discarding resource, device is low on free space");
              mMetricsReporter.recordCounterMetric(
                      LauncherMetrics.ResourceCachingSystem.DownloadDiscardedDiskFull);

              onCacheFailure(mResourceId, 4);
              mMetricsReporter.recordTimerMetric(
                      LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
            }
            break;
          case 3:
            // The resource still doesn't fit, save the meta data and report the failure
            setMetadata(mCachedFile, resourceInfo.getMetadata());
            if (resourceInfo.getSizeInBytes() >= totalAvailableSpace
                && resourceInfo.getSizeInBytes() <= mCachePolicy.getMaxFileSizeInBytes()) {
              Timber.w(
                  "Ignoring resource, cache is full. Our policy only permits "
                      + mCachePolicy.getMaxCacheSizeInBytes()
                      + " bytes to be cached");
              mMetricsReporter.recordCounterMetric(
                      LauncherMetrics.ResourceCachingSystem.CacheFull);
              onCacheFailure(mResourceId, 3);
            } else {
              Timber.w(
                  "Resource too large. Our policy only permits files under "
                      + mCachePolicy.getMaxFileSizeInBytes()
                      + " bytes");
              mMetricsReporter.recordCounterMetric(
                      (LauncherMetrics.ResourceCachingSystem.FileExceedsMaxFileSize)
                              .get(mItemId));
              onCacheFailure(mResourceId, 6);
            }
            mMetricsReporter.recordTimerMetric(
                    LauncherMetrics.ResourceCachingSystem.RetrievalTimeOnFailure, resourceRequestTime);
            break;
          default:
            break;
        }
      }
      finish();
    }
  }

  private class GetResourceRunnable implements Runnable {
    private final ResourceCallback mCallback;
    private final Object mResourceId;
    private final String mItemId;

    public GetResourceRunnable(Object resourceId, ResourceCallback callback, final String itemId) {
      mResourceId = resourceId;
      mCallback = callback;
      mItemId = itemId;
    }

    @Override
    public void run() {
      // For now, reject all requests if caching is disabled
      if (mIsDisabled) {
        if (mCallback != null) {
          onCacheFailure(mResourceId, mCallback, 5);
        }

        // Bail out, this resource can never be downloaded from a caching perspective
        return;
      }

      File file = getFileForResourceId(mResourceId);
      if (file == null) {
        // The cache folder is not available to store the file
        onCacheFailure(mResourceId, mCallback, 2);
        return;
      }

      if (file.exists()) {
        // The file exists, so hand it to the callback
        onCacheHit(mResourceId, mCallback, file);
      }

      boolean shouldLoad = false;
      synchronized (mRunningLoads) {
        if (!mRunningLoads.contains(mResourceId)) {
          mRunningLoads.add(mResourceId);
          shouldLoad = true;
        }
      }
      if (shouldLoad) {
        ExecutorService executorService = (ExecutorService) mWorkExecutorServiceSupplier.get();
        executorService.submit(new LoadFileRunnable(file, mResourceId, mItemId));
      }
    }
  }
}
