/*
 * Turns image URLs into SICS file identifiers, asks the cache to hold each image on disk or in
 * memory at a priority, and relays the cache's callbacks to observers kept per image. Until
 * onSicsReady sets mSicsReady, cache calls are skipped and loads are queued in mPendingLoads, then
 * replayed in order. Requests that bring an image into memory enter the access-ordered mLruCache,
 * which is trimmed of unpinned entries; eviction callbacks go out only after the transaction
 * commits. Download times run from the load request to the first Downloaded or Available change
 * and go to an optional listener.
 */
package com.amazon.tv.sics;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.amazon.sics.FileIdentifiers;
import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsCaches;
import com.amazon.sics.SicsConfigs;
import com.amazon.sics.SicsError;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.sics.SicsOperationProgress;
import com.amazon.tv.launcher.R;
import com.amazon.tv.util.BackgroundTaskManager;
import com.amazon.tv.util.ImageURLHelper;
import com.amazon.tv.util.IndentingPrintWriter;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Loads images through a SICS cache built on the thread that creates this object (the image
 * manager thread), keeps the most recently loaded ones in memory up to a count, and tells the
 * observers of each image when it changes, fails or is evicted.
 */
public class ImageManager implements ISicsObserver {

    public static final String TAG = Utils.safeTag(ImageManager.class.getSimpleName());

    /**
     * 30000 ms; onSicsImageChanged drops longer durations, so the int passed to the listener never
     * exceeds 30000.
     */
    private static final int DOWNLOAD_METRIC_CUTOFF_MS = (int) TimeUnit.SECONDS.toMillis(30);
    private static final String BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(1930, 200, false);
    private static final String TALL_BANNER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(2048, 380, false);
    private static final String PERSON_PRESENTER_PROCESSING_INSTRUCTION = ImageURLHelper.getDimensionInstruction(219, 351, false);
    /**
     * Caps both background dimensions and the sizes handed to SicsConfigs: a 1920x1080 display
     * gives a 1920x1080 background, a 3840x2160 one gives 2048x2048.
     */
    private static final int MAX_IMAGE_DIMENSION = 2048;
    /**
     * Gap between the HIGH priorities of two navigations, as the service controller uses.
     */
    private static final long PRIORITY_JUMP = 512;

    /**
     * getInstance returns null until setInstance has been called.
     */
    private static ImageManager sInstance;

    /**
     * The image processing asked of the image server for an URL.
     */
    public enum UrlParams {
        NONE,
        /**
         * Uses only the carousel cover height, in pixels, read from resources.
         */
        FOR_CAROUSEL,
        FOR_BACKGROUND,
        FOR_BANNER,
        FOR_TALL_BANNER,
        FOR_PERSON_PRESENTER
    }

    /**
     * Told how long each image took to download.
     */
    public interface ImageDownloadListener {
        /**
         * durationMillis is uptime from the load request to the first Downloaded or Available
         * state, at most DOWNLOAD_METRIC_CUTOFF_MS.
         */
        void onImageDownloaded(IFileIdentifier identifier, int durationMillis);
    }

    /**
     * What the manager keeps for one image.
     */
    public static final class ImageData {
        /**
         * Copy-on-write, so observers can be added or removed while a callback loop is iterating,
         * without ConcurrentModificationException.
         */
        public final List<ImageManagerObserver> observers = new CopyOnWriteArrayList<ImageManagerObserver>();
        /**
         * pinImage calls not yet matched by unPinImage, never below zero; while positive,
         * loadImage raises NotLoaded or Downloaded requests to Available and trimming skips the
         * image.
         */
        int pinCount;
        /**
         * Uptime at which a download of the image was asked, or 0 when none is running.
         */
        long downloadStartMs;
    }

    /**
     * This class adds entries but never removes them, so pin counts and observers outlive
     * evictions.
     */
    public final Map<IFileIdentifier, ImageData> mImageData = new ConcurrentHashMap<IFileIdentifier, ImageData>();
    /**
     * Download cache path to the identifier of the image stored there.
     */
    final Map<String, IFileIdentifier> mPathToIdMap = new ConcurrentHashMap<String, IFileIdentifier>();
    /**
     * Within this class, calls other than getConfig and registerObserver happen only while
     * mSicsReady is true.
     */
    final ISicsCache mSicsCache;
    /**
     * Set once by onSicsReady and never cleared; volatile so that write is seen by threads reading
     * it in the other methods.
     */
    volatile boolean mSicsReady;

    private final String mName;
    /**
     * Limit on mLruCache entries, also given to SICS; pinned images can keep the map above it.
     */
    private final int mMaxInMemoryCount;
    private final int mCarouselHeight;
    private final int mBackgroundWidth;
    private final int mBackgroundHeight;
    /**
     * Images asked to be in memory, least recently asked first.
     */
    private final LinkedHashMap<IFileIdentifier, Boolean> mLruCache = new LinkedHashMap<IFileIdentifier, Boolean>(16, 0.75f, true);
    /**
     * Loads asked before SICS was ready, replayed once it is.
     */
    private final LinkedHashMap<IFileIdentifier, Object[]> mPendingLoads = new LinkedHashMap<IFileIdentifier, Object[]>();
    private final ImageManagerBackgroundTasks mBackgroundTasks;
    /**
     * Starts one PRIORITY_JUMP above mMediumPriority, so HIGH outranks MEDIUM within one
     * navigation.
     */
    private long mHighPriority = PRIORITY_JUMP;
    private long mMediumPriority = 0;
    /**
     * When null, download times are still measured but not reported.
     */
    private ImageDownloadListener mImageDownloadListener;

    /**
     * @param cacheStatsLogPeriodMs period of the cache statistics log, or not positive for none.
     * @param cacheCleanupDelayMs delay before the disk cache is trimmed to maxOnDiskCount files.
     */
    public ImageManager(final Context context, final File imageDownloadDir, final String name,
            final long cacheStatsLogPeriodMs, final long cacheCleanupDelayMs, final int maxInMemoryCount,
            final int maxOnDiskCount) {
        mName = name;
        mMaxInMemoryCount = maxInMemoryCount;
        mCarouselHeight = context.getResources().getDimensionPixelSize(R.dimen.carousel_cover_target_height);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mBackgroundWidth = Math.min(metrics.widthPixels, MAX_IMAGE_DIMENSION);
        mBackgroundHeight = Math.min(metrics.heightPixels, MAX_IMAGE_DIMENSION);

        // SICS gets the same disk and memory counts as this manager and MAX_IMAGE_DIMENSION for
        // both sides; downloads go to imageDownloadDir.
        final SicsConfigs.Builder builder = new SicsConfigs.Builder(context, name, maxOnDiskCount, maxInMemoryCount,
                MAX_IMAGE_DIMENSION, MAX_IMAGE_DIMENSION);
        builder.setDlCacheDir(imageDownloadDir);
        // Passes the constructing thread's Looper; registering as observer is what brings the
        // onSicsReady call that opens the mSicsReady gate.
        mSicsCache = SicsCaches.createCache(builder.build(), Looper.myLooper());
        mSicsCache.registerObserver(this);

        mBackgroundTasks = new ImageManagerBackgroundTasks(context, this, name);
        // The cleanup check is registered with one delay; the stats log gets cacheStatsLogPeriodMs
        // as both delay and period, and only when that period is positive.
        BackgroundTaskManager.getInstance().registerBackgroundTask(
                new CacheCleanupCheckRunnable(mBackgroundTasks, maxOnDiskCount), cacheCleanupDelayMs);
        if (cacheStatsLogPeriodMs > 0) {
            BackgroundTaskManager.getInstance().registerBackgroundTask(
                    new CacheStatsLogRunnable(mBackgroundTasks), cacheStatsLogPeriodMs, cacheStatsLogPeriodMs);
        }
    }

    public static void setInstance(final ImageManager imageManager) {
        sInstance = imageManager;
    }

    public static ImageManager getInstance() {
        return sInstance;
    }

    public void setImageDownloadListener(final ImageDownloadListener listener) {
        mImageDownloadListener = listener;
    }

    public ISicsCache getSicsCache() {
        return mSicsCache;
    }

    public IFileIdentifier getImageId(final String url) {
        return getImageId(url, UrlParams.NONE);
    }

    /**
     * Returns the identifier of the image at url (a local path or a remote URL) processed as
     * params asks, or null for no URL.
     */
    public IFileIdentifier getImageId(final String url, final UrlParams params) {
        // A null result is accepted as a no-op by loadImage, pinImage, unPinImage and
        // getSicsImage.
        if (url == null || url.isEmpty()) {
            return null;
        }
        // A leading slash marks a local file: the one-argument valueOf is tried first, the
        // two-argument form is the fallback when it yields null, and the path is not added to
        // mPathToIdMap.
        if (url.startsWith("/")) {
            final IFileIdentifier id = FileIdentifiers.valueOf(url);
            return id != null ? id : FileIdentifiers.valueOf(url, 0L);
        }
        // The id is built from the rewritten URL; its download cache file path is recorded so
        // clearDiskCache can map files back to identifiers.
        final IFileIdentifier id = FileIdentifiers.valueOf(applyUrlParams(url, params), 0L);
        mPathToIdMap.put(mSicsCache.getConfig().getDlCacheFile(id).getPath(), id);
        return id;
    }

    private String applyUrlParams(final String url, final UrlParams params) {
        switch (params) {
            case FOR_CAROUSEL:
                return ImageURLHelper.insertDimensionsForHeight(url, mCarouselHeight);
            case FOR_BACKGROUND:
                return ImageURLHelper.insertDimensions(url, mBackgroundWidth, mBackgroundHeight);
            case FOR_BANNER:
                return ImageURLHelper.insertProcessingInstruction(url, BANNER_PROCESSING_INSTRUCTION);
            case FOR_TALL_BANNER:
                return ImageURLHelper.insertProcessingInstruction(url, TALL_BANNER_PROCESSING_INSTRUCTION);
            case FOR_PERSON_PRESENTER:
                return ImageURLHelper.insertProcessingInstruction(url, PERSON_PRESENTER_PROCESSING_INSTRUCTION);
            default:
                return url;
        }
    }

    /**
     * Returns null when the id is null, SICS is not ready, or the cache throws; the exception is
     * logged, not rethrown.
     */
    public ISicsImage getSicsImage(final IFileIdentifier id) {
        if (id == null || !mSicsReady) {
            return null;
        }
        try {
            return mSicsCache.get(id);
        } catch (SicsException e) {
            Log.w(TAG, "Sics exception in ImageManager.getSicsImage", e);
            return null;
        }
    }

    /**
     * Creates and stores an empty ImageData on first request, so observers can be added before any
     * load; id must not be null, since ConcurrentHashMap rejects null keys.
     */
    public ImageData getImageData(final IFileIdentifier id) {
        ImageData data = mImageData.get(id);
        if (data == null) {
            data = new ImageData();
            mImageData.put(id, data);
        }
        return data;
    }

    /**
     * Asks for the image in memory, ahead of earlier requests.
     */
    public void loadImage(final IFileIdentifier id) {
        loadImage(id, SicsImageState.Available, ServiceRequestPriority.HIGH);
    }

    /**
     * Asks for the image on disk only, behind other requests.
     */
    public void preloadImage(final IFileIdentifier id) {
        loadImage(id, SicsImageState.Downloaded, ServiceRequestPriority.LOW);
    }

    public void loadImage(final IFileIdentifier id, final SicsImageState state, final ServiceRequestPriority priority) {
        if (id == null) {
            return;
        }
        // A later queued request for the same id replaces state and priority but keeps its
        // original queue position; the numeric priority is only fixed at replay.
        if (!mSicsReady) {
            mPendingLoads.put(id, new Object[] {state, priority});
            return;
        }
        // HIGH and MEDIUM map to the counters moved by incrementPriority; LOW and any other value
        // map to Long.MIN_VALUE + 1, below every counter value.
        final long sicsPriority = priority == ServiceRequestPriority.HIGH ? mHighPriority
                : priority == ServiceRequestPriority.MEDIUM ? mMediumPriority : Long.MIN_VALUE + 1;
        final List<IFileIdentifier> evicted = new ArrayList<IFileIdentifier>();
        // If the transaction cannot start, nothing is requested and evicted stays empty.
        if (startTransaction("ImageManager.loadImage")) {
            try {
                final ISicsImage image = mSicsCache.get(id);
                // Timing starts only when the image is not loaded at all, so an image already on
                // disk or in memory is never reported as a download.
                if (state != SicsImageState.NotLoaded
                        && image.getImageState(SicsOperationProgress.Current) == SicsImageState.NotLoaded) {
                    getImageData(id).downloadStartMs = SystemClock.uptimeMillis();
                }
                image.requestPriority(sicsPriority);
                // A pinned image is never demoted: a preloadImage call on a pinned image still
                // leaves it in memory.
                final SicsImageState target = isPinned(id)
                        && (state == SicsImageState.NotLoaded || state == SicsImageState.Downloaded)
                        ? SicsImageState.Available : state;
                image.requestImageState(target);
                // Available targets move to the most recent end of the access-ordered map, which
                // can evict older unpinned entries; any other target leaves the map with no trim.
                if (target == SicsImageState.Available) {
                    mLruCache.put(id, Boolean.TRUE);
                    trimLruCache(mMaxInMemoryCount, evicted);
                } else {
                    mLruCache.remove(id);
                }
            } catch (SicsException e) {
                Log.w(TAG, "Sics exception in ImageManager.loadImage", e);
            } finally {
                commitTransaction();
            }
        }
        // Observers hear of evictions only after the commit, so their callbacks run outside the
        // transaction.
        notifyEvicted(evicted);
    }

    public void pinImage(final IFileIdentifier id) {
        if (id == null) {
            return;
        }
        // Each pin needs a matching unPinImage; the load asks for the image in memory at HIGH
        // priority.
        getImageData(id).pinCount++;
        loadImage(id);
    }

    public void unPinImage(final IFileIdentifier id) {
        // Unknown ids and counts already at zero are ignored; unpinning changes no cache state, so
        // the image stays in memory until a later trim evicts it.
        final ImageData data = id == null ? null : mImageData.get(id);
        if (data != null && data.pinCount > 0) {
            data.pinCount--;
        }
    }

    /**
     * Reads only mImageData, never mLruCache, so trimLruCache can call it while iterating.
     */
    private boolean isPinned(final IFileIdentifier id) {
        final ImageData data = mImageData.get(id);
        return data != null && data.pinCount > 0;
    }

    /**
     * Moves unpinned images out of memory, least recently asked first, until at most maxCount
     * remain; the evicted ones are added to evicted. Runs inside a transaction.
     */
    private void trimLruCache(final int maxCount, final List<IFileIdentifier> evicted) throws SicsException {
        // With maxCount 3 and entries A, B, C, D (oldest first, A pinned): excess is 1, A is
        // skipped, and B drops to Downloaded and is evicted. Pinned entries are never removed, and
        // an excess of zero or less removes nothing.
        int excess = mLruCache.size() - maxCount;
        // Never call get on mLruCache in this loop: in access order a get reorders entries and
        // breaks the iterator.
        for (Iterator<IFileIdentifier> it = mLruCache.keySet().iterator(); it.hasNext() && excess > 0; ) {
            final IFileIdentifier id = it.next();
            if (!isPinned(id)) {
                it.remove();
                // Eviction only drops the image to Downloaded, so its file stays on disk.
                mSicsCache.get(id).requestImageState(SicsImageState.Downloaded);
                evicted.add(id);
                excess--;
            }
        }
    }

    private void notifyEvicted(final List<IFileIdentifier> evicted) {
        for (IFileIdentifier id : evicted) {
            final ImageData data = mImageData.get(id);
            if (data != null) {
                for (ImageManagerObserver observer : data.observers) {
                    observer.onImageEvicted();
                }
            }
        }
    }

    /**
     * Evicts the given share (0..1) of the unpinned images held in memory, then lets SICS purge.
     */
    public void trimMemory(final float percent) {
        if (!mSicsReady) {
            return;
        }
        final List<IFileIdentifier> evicted = new ArrayList<IFileIdentifier>();
        if (startTransaction("ImageManager.trimMemory")) {
            try {
                // Keeps size minus ceil(size * percent) entries: 10 entries at 0.25 keep 7, so 3
                // unpinned images go. A percent above 1 acts like 1 and one below 0 acts like 0.
                trimLruCache(mLruCache.size() - (int) Math.ceil(mLruCache.size() * percent), evicted);
            } catch (SicsException e) {
                Log.w(TAG, "Sics exception in ImageManager.trimMemory", e);
            } finally {
                commitTransaction();
            }
        }
        notifyEvicted(evicted);
        trimMemory();
    }

    /**
     * Lets SICS purge what no screen is drawing.
     */
    public void trimMemory() {
        if (!mSicsReady) {
            return;
        }
        try {
            mSicsCache.trimMemory();
        } catch (SicsException e) {
            Log.w(TAG, "Sics exception in ImageManager.trimMemory", e);
        }
    }

    /**
     * Evicts every unpinned image held in memory.
     */
    public void evictAll() {
        trimMemory(1f);
    }

    /**
     * Removes the downloaded files: those of images SICS knows are unloaded by it, the others
     * deleted. Pinned images stay.
     */
    public void clearDiskCache() {
        if (!startTransaction("ImageManager.clearDiskCache")) {
            return;
        }
        try {
            // listFiles returns null for a missing or unreadable directory, which ends the loop at
            // once.
            final File[] files = mSicsCache.getConfig().getDlCacheDir().listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                // Only getImageId fills mPathToIdMap, for remote URLs, so unmapped files, such as
                // ones from an earlier run, are deleted directly; mapped unpinned files are
                // instead set to NotLoaded through SICS and dropped from mLruCache, with no
                // eviction callbacks.
                final IFileIdentifier id = mPathToIdMap.get(files[i].getPath());
                if (id == null) {
                    files[i].delete();
                } else if (!isPinned(id)) {
                    mLruCache.remove(id);
                    mSicsCache.get(id).requestImageState(SicsImageState.NotLoaded);
                }
            }
        } catch (SicsException e) {
            Log.w(TAG, "Sics exception in ImageManager.clearDiskCache", e);
        } finally {
            commitTransaction();
        }
    }

    /**
     * Raises the priority given to later requests above that of all earlier ones.
     */
    public void incrementPriority() {
        // Order matters: MEDIUM takes the old HIGH plus one before HIGH moves on, so the pair
        // 512/0 becomes 1024/513, and a MEDIUM request after the step outranks a HIGH one before
        // it.
        mMediumPriority = mHighPriority + 1;
        mHighPriority += PRIORITY_JUMP;
    }

    /**
     * Starts a transaction on the cache; false when SICS is not ready, and then no commit follows.
     */
    public boolean startTransaction(final String name) {
        // Callers must call commitTransaction only when this returns true.
        if (!mSicsReady) {
            return false;
        }
        try {
            mSicsCache.startTransaction(name);
            return true;
        } catch (SicsException e) {
            Log.w(TAG, "Sics exception in ImageManager.startTransaction", e);
            return false;
        }
    }

    /**
     * Does nothing before SICS is ready; a failed commit is only logged.
     */
    public void commitTransaction() {
        if (!mSicsReady) {
            return;
        }
        try {
            mSicsCache.commitTransaction();
        } catch (SicsException e) {
            Log.w(TAG, "Sics exception in ImageManager.commitTransaction", e);
        }
    }

    @Override
    public void onSicsReady() {
        // The flag is set first so replayed loadImage calls reach the cache instead of queueing
        // again; the queue is copied and cleared before the replay.
        mSicsReady = true;
        final List<Map.Entry<IFileIdentifier, Object[]>> pending =
                new ArrayList<Map.Entry<IFileIdentifier, Object[]>>(mPendingLoads.entrySet());
        mPendingLoads.clear();
        for (Map.Entry<IFileIdentifier, Object[]> entry : pending) {
            // Priorities are computed now, from the counters current at replay.
            loadImage(entry.getKey(), (SicsImageState) entry.getValue()[0],
                    (ServiceRequestPriority) entry.getValue()[1]);
        }
    }

    @Override
    public void onSicsImageChanged(final ISicsImage image) {
        // An image with no ImageData gets neither timing nor forwarding.
        final ImageData data = mImageData.get(image.getFileIdentifier());
        if (data == null) {
            return;
        }
        final SicsImageState state = image.getImageState(SicsOperationProgress.Current);
        // Only the first Downloaded or Available change after a timed request is measured;
        // clearing the start time keeps a later move from Downloaded to Available from being
        // reported again.
        if (data.downloadStartMs != 0 && (state == SicsImageState.Downloaded || state == SicsImageState.Available)) {
            final long duration = SystemClock.uptimeMillis() - data.downloadStartMs;
            data.downloadStartMs = 0;
            // Longer waits are not downloads but stalls (sleep, lost network) and are not reported.
            if (mImageDownloadListener != null && duration <= DOWNLOAD_METRIC_CUTOFF_MS) {
                mImageDownloadListener.onImageDownloaded(image.getFileIdentifier(), (int) duration);
            }
        }
        for (ImageManagerObserver observer : data.observers) {
            observer.onSicsImageChanged(image);
        }
    }

    @Override
    public void onSicsError(final ISicsImage image, final SicsError error) {
        Log.w(TAG, mName + " failed to load " + image.getFileIdentifier() + ": " + error);
        final ImageData data = mImageData.get(image.getFileIdentifier());
        if (data == null) {
            return;
        }
        // After a failure, a later success is only timed if a new request finds the image
        // NotLoaded again.
        data.downloadStartMs = 0;
        for (ImageManagerObserver observer : data.observers) {
            observer.onSicsError();
        }
    }

    public void dumpLruCache(final IndentingPrintWriter writer) {
        // Prints least recently requested first; looping over a copy of the keys keeps changes to
        // the map during the dump from breaking the loop.
        for (IFileIdentifier id : new ArrayList<IFileIdentifier>(mLruCache.keySet())) {
            dumpImage(writer, id);
        }
    }

    public void dumpPinnedImages(final IndentingPrintWriter writer) {
        for (Map.Entry<IFileIdentifier, ImageData> entry : mImageData.entrySet()) {
            // Lists every image with a positive pin count, whether it is in memory or not.
            if (entry.getValue().pinCount > 0) {
                dumpImage(writer, entry.getKey());
            }
        }
    }

    private void dumpImage(final IndentingPrintWriter writer, final IFileIdentifier id) {
        // Before SICS is ready, or on a cache error, only the file name is printed.
        final ISicsImage image = getSicsImage(id);
        writer.println(id.getFilename() + (image == null ? "" : " state=" + image.getImageState(SicsOperationProgress.Current)
                + " priority=" + image.getPriority(SicsOperationProgress.Current)));
    }
}
