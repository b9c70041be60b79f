/*
 * Serves images to the launcher from the SICS cache, loading them into memory on request,
 * preloading them to disk, and reporting the result to callers on the main thread. Every public
 * entry point posts its work to one background handler, so all request bookkeeping and SICS access
 * run on that thread. Each load creates a Request that waits in the image's pendingRequests until
 * the SICS observer sees the image become Available. Failed loads are retried up to the configured
 * count before every waiting callback fails. Requests made before SICS is ready are queued and
 * replayed once it reports ready.
 */
package com.amazon.tv.launcher.images.cache.v2

import com.amazon.tv.launcher.images.cache.ActivityLifecycleEvent
import com.amazon.tv.launcher.images.cache.ImageRelease
import com.amazon.tv.launcher.images.cache.DataPerSicsImage
import com.amazon.tv.launcher.images.cache.ImageEvictionPolicy
import com.amazon.tv.launcher.images.cache.ImagePriorityLru
import com.amazon.tv.launcher.images.cache.ImageTrimMemoryHandler
import com.amazon.tv.launcher.images.cache.LastActivityChangeTracker
import com.amazon.tv.launcher.images.cache.SicsMemorySizeEstimator
import com.amazon.tv.launcher.images.cache.StrategyDefinition
import com.amazon.tv.launcher.images.cache.data
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.Log
import com.amazon.sics.IFileIdentifier
import com.amazon.sics.ISicsCache
import com.amazon.sics.ISicsImage
import com.amazon.sics.ISicsObserver
import com.amazon.sics.SicsCaches
import com.amazon.sics.SicsConfigs
import com.amazon.sics.SicsError
import com.amazon.sics.SicsImageState
import com.amazon.sics.SicsImageState.Available
import com.amazon.sics.SicsImageState.Downloaded
import com.amazon.sics.SicsLogLevel
import com.amazon.sics.SicsMode
import com.amazon.sics.SicsOperationProgress
import com.amazon.sics.SicsOperationProgress.Current
import com.amazon.sics.SicsOperationProgress.Pending
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.images.cache.CachedDrawable
import com.amazon.tv.launcher.images.cache.IRequestCallback
import com.amazon.tv.launcher.images.cache.ImageCache
import com.amazon.tv.launcher.images.cache.ImageCacheTasks
import com.amazon.tv.launcher.images.cache.ImageMetrics
import com.amazon.tv.launcher.images.cache.config.ImageCacheConfig
import com.amazon.tv.launcher.images.cache.request.IRequest
import com.amazon.tv.launcher.images.sics.ContentSchemeResolver
import com.amazon.tv.launcher.images.sics.HttpSchemeResolverV2
import com.amazon.tv.launcher.images.sics.HttpsContentSchemeResolver
import com.amazon.tv.launcher.images.sics.HttpsSchemeResolverV2
import com.amazon.tv.launcher.images.sics.LocalAssetSchemeResolver
import com.amazon.tv.launcher.metrics.LauncherMetrics
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Image cache backed by SICS.
 */
class ImageCacheV2 internal constructor(
    app: Application,
    private val sics: ISicsCache,
    private val innerHandler: Handler,
    private val uiHandler: Handler,
    private val metrics: IMetricsReporter,
    private val remoteSettings: RemoteSettings,
    private val config: ImageCacheConfig,
    private val imageMetrics: ImageMetrics,
    private val diskTasks: ImageCacheTasks,
    activityLifecycleEvent: ActivityLifecycleEvent,
    private val inMemoryTracker: ImagePriorityLru,
    private val strategyDefinitions: Map<String, StrategyDefinition>,
) {

    // Map from sics dl filename to url
    private val fileToUrlMap: MutableMap<String, IFileIdentifier> = LinkedHashMap()

    /**
     * A caller's handle on one load; it carries what is needed to replay the load and lets the
     * caller cancel it from any thread.
     */
    inner class Request(
        override val context: Context?,
        override val fileIdentifier: IFileIdentifier,
        val callback: IRequestCallback?,
        override val owner: SceneNodeLifecycleObservable?,
        override val cacheStrategy: CacheStrategy?
    ) : IRequest {
        // Atomic because cancel can be called from the UI thread while the inner thread reads the
        // flag.
        private val cancelled = AtomicBoolean(false)

        // Set on the inner thread when this request is replayed after SICS becomes ready.
        var replayed: IRequest? = null

        // Cancels at most once; the real work is posted to the inner thread so it is ordered after
        // the load that this request posted.
        override fun cancel() {
            if (cancelled.getAndSet(true)) {
                // Already cancelled, this check helps drop multiple requests to cancel
                return
            }
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Cancelling image request: ${getLoggableStr(fileIdentifier)}")
            }
            // Before SICS is ready the request only sits in the waiting list, so removing it is
            // enough. It is not delivered later.
            innerHandler.post {
                if (!sics.isReady) {
                    requestsPendingSicsReady.remove(this)
                    return@post
                }
                // A replayed request is cancelled through the request that replaced it.
                replayed?.let {
                    it.cancel()
                    return@post
                }
                // Cancels in-progress request to get the image into cache
                val sicsImage = sics[fileIdentifier]
                // An image already in memory is left alone, because other holders may be using it.
                if (sicsImage.getImageState(Current) == Available) {
                    return@post
                }
                sics.startTransaction()
                try {
                    // Drops the image's load priority to the lowest possible value rather than
                    // removing it, so the pending load stays queued but is deferred.
                    sicsImage.requestPriority(Long.MIN_VALUE)
                } finally {
                    sics.commitTransaction()
                }
            }
        }

        // Read on the UI thread just before delivering a result, so a late cancel stops the
        // callback.
        val isCanceled: Boolean get() = cancelled.get()

        // Starts a fresh load with the same identifier, context, owner and strategy, but a new
        // callback. The returned request is independent of this one, so cancelling this one does
        // not cancel it.
        override fun rerequest(highPriority: Boolean, callback: IRequestCallback): IRequest {
            return loadImageInternal(context, fileIdentifier, callback, owner, cacheStrategy, highPriority)
        }
    }

    /**
     * Loads and cancels made before SICS is ready are added and removed here from posted blocks;
     * onSicsReady replays and empties the list.
     */
    private val requestsPendingSicsReady: MutableList<Request> = ArrayList()
    /**
     * Disk-only preloads deferred until SICS is ready, then re-issued by onSicsReady.
     */
    private val preloadToDiskPendingSicsReady: MutableList<IFileIdentifier> = ArrayList()

    /**
     * Release path for drawables handed to real callers: it hops to the inner thread so the
     * tracker is only updated there. disposedByCache is passed through to the tracker.
     */
    private val releaseDrawableHandler = object : ImageRelease {
        override fun release(drawable: CachedDrawable, disposedByCache: Boolean) {
            innerHandler.post {
                val sicsImage = sics[drawable.request.fileIdentifier]
                inMemoryTracker.trackReleased(sicsImage, drawable, disposedByCache)
            }
        }
    }

    /**
     * Reacts to SICS state changes by fulfilling or failing the requests that wait on each image.
     */
    private val sicsCallbacks = object : ISicsObserver {
        override fun onSicsImageChanged(sicsImage: ISicsImage) {
            val currentImageState = sicsImage.getImageState(Current)
            val pendingImageState = sicsImage.getImageState(Pending)

            // Takes the higher of the two states. For example, current Available with pending
            // Downloaded gives Available, so the url mapping is kept while the image is still in
            // memory.
            val imageStatePrevious = if (currentImageState > pendingImageState) currentImageState else pendingImageState

            // Once neither the current nor the pending state is above Downloaded,
            // the url mapping for this file is no longer needed.
            if (imageStatePrevious <= Downloaded && pendingImageState <= Downloaded) {
                // After removal, the diskTasks lookup installed in init no longer finds a url for
                // this file.
                fileToUrlMap.remove(sicsImage.fileIdentifier.dlFilename)
            }

            // Requests are served only when the image is fully in memory now and is not being
            // moved to another state.
            if (currentImageState != Available || pendingImageState != Available) {
                // Nothing to do for intermediate states or nonexistent entries
                return
            }

            // Per-image bookkeeping (waiting requests, in-use drawables, ref count, error count,
            // size) attached to the SICS image.
            val imageStateData = sicsImage.data
            val sicsDrawable = sicsImage.drawable
            if (sicsDrawable == null) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Found null drawable when image was loaded, " +
                            getLoggableStr(sicsImage.fileIdentifier))
                }
                // Treated as a failed attempt, so the waiting requests stay queued and are retried
                // or failed by the usual retry count.
                refreshPendingRequestForMissingDrawable(sicsImage)
                return
            }
            // A successful load resets the retry count, so the next failure starts again from
            // zero.
            imageStateData.continuousLoadErrorCount = 0

            // Commit the collected calls together in a single batch
            sics.startTransaction()

            var drawable: Drawable? = sicsDrawable
            try {
                // The drawable from the callback goes to the first waiting request only.
                if (imageStateData.pendingRequests.isNotEmpty()) {
                    // Execute any waiting requests and create their ImageReference counts
                    for (request in imageStateData.pendingRequests) {
                        onImageAvailableForRequest(
                            request = request as Request,
                            sicsImage = sicsImage,
                            drawable = drawable ?: sicsImage.getDrawable()!!,
                            imageStateData = imageStateData
                        )
                        // Later requests fetch their own drawable from the image
                        drawable = null
                    }
                } else if (imageStateData.inUse.isEmpty() && imageStateData.cacheRefCount <= 0) {
                    // Nothing waiting, but we loaded memory from preload
                    onImageAvailableForRequest(
                        request = Request(null, sicsImage.fileIdentifier, null, null, null),
                        sicsImage = sicsImage,
                        drawable = drawable ?: sicsImage.getDrawable()!!,
                        imageStateData = imageStateData
                    )
                }
                // While any drawable is in use, the requested state is pinned to Available so SICS
                // does not drop the image to a lower state.
                if (imageStateData.inUse.isNotEmpty() &&
                    sicsImage.getImageState(SicsOperationProgress.Request) != Available) {
                    sicsImage.requestImageState(Available)
                }
                // Cleared only after every waiting request was served inside the same transaction.
                imageStateData.pendingRequests.clear()
            } finally {
                sics.commitTransaction()
            }
        }

        override fun onSicsError(sicsImage: ISicsImage, sicsError: SicsError) {
            // Every SICS error counts as one failed attempt, with the error description as the
            // reason.
            onLoadAttemptFailure(sicsImage, sicsError.description)
        }

        override fun onSicsReady() {
            // Each stored request gets its live replacement, so a later cancel() is forwarded to
            // it.
            for (request in requestsPendingSicsReady) {
                request.replayed = loadImageInternal(request.context, request.fileIdentifier, request.callback,
                    request.owner, request.cacheStrategy)
            }
            requestsPendingSicsReady.clear()
            for (fileIdentifier in preloadToDiskPendingSicsReady) {
                // preloadImageToDisk posts again, so these preloads run after the current callback
                // returns.
                preloadImageToDisk(fileIdentifier)
            }
            preloadToDiskPendingSicsReady.clear()
            // Disk cleanup is scheduled only once SICS is usable, with thresholds read from remote
            // settings at this moment.
            diskTasks.scheduleCacheCleanupTask(
                remoteSettings.IMAGE_DISK_CACHE_CLEANUP_TASK_IN_SLEEP_DELAY_MSEC.value,
                remoteSettings.IMAGE_DISK_CACHE_MAX_FILES_THRESHOLD.value,
                remoteSettings.IMAGE_DISK_CACHE_MAX_SIZE_THRESHOLD_IN_BYTES.value,
                remoteSettings.IMAGE_DISK_CACHE_CLEANUP_TRIM_PERCENTAGE.value.toFloat()
            )
        }
    }

    init {
        // When the tracker evicts an image, it is lowered to Downloaded: its memory copy is given
        // up but the disk copy stays.
        inMemoryTracker.evictHandler = { fileIdentifier ->
            sics.startTransaction()
            try {
                sics[fileIdentifier].requestImageState(SicsImageState.Downloaded)
            } finally {
                sics.commitTransaction()
            }
        }
        // Gives disk cleanup a way to map a download filename back to its identifier, using the
        // map kept up to date on the inner thread.
        diskTasks.setFileToUrlMap { fileToUrlMap[it] }

        // These two helpers are constructed here without being stored by this class.
        ActivityDistanceBasedTrimStrategy(activityLifecycleEvent, uiHandler, inMemoryTracker)
        ImageTrimMemoryHandler(app, innerHandler, inMemoryTracker, sics, imageMetrics)
        // Registered last, after the tracker and disk tasks are wired, since callbacks use both.
        sics.registerObserver(sicsCallbacks)
    }

    /**
     * Returns the request at once; everything else happens later on the inner thread.
     * highPriorityRequest is only true when it comes from rerequest.
     */
    private fun loadImageInternal(
        context: Context?,
        fileIdentifier: IFileIdentifier,
        callback: IRequestCallback?,
        owner: SceneNodeLifecycleObservable?,
        cacheStrategy: CacheStrategy?,
        highPriorityRequest: Boolean = false
    ): IRequest {
        // The whole request is handled on the inner handler thread.
        val request = Request(context, fileIdentifier, callback, owner, cacheStrategy)
        innerHandler.post {
            if (!sics.isReady) {
                requestsPendingSicsReady.add(request)
                return@post
            }

            val sicsImage = sics[request.fileIdentifier]
            val imageStateData = sicsImage.data
            val pendingImageState = sicsImage.getImageState(Pending)
            val currentImageState = sicsImage.getImageState(Current)
            // Fast path: the image is already in memory, so the callback is served without waiting
            // on SICS.
            if (currentImageState == Available && pendingImageState == Available) {
                // Image is loaded, execute callback now
                val sicsDrawable = sicsImage.drawable
                if (sicsDrawable != null) {
                    onImageAvailableForRequest(request, sicsImage, sicsDrawable, imageStateData)
                } else {
                    // The image is reported available but its drawable is missing.
                    val pendingRequestsSize = imageStateData.pendingRequests.size
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Found null drawable while loading image: " +
                                "pendingRequests=" + pendingRequestsSize + ", " +
                                getLoggableStr(fileIdentifier))
                    }
                    metrics.recordCounterMetric(LauncherMetricsGroup2.ImageCache.ImageCacheNullDrawable, 1)

                    when {
                        imageStateData.pendingRequests.isNotEmpty() -> {
                            // A reload is already in progress, just wait for it
                            imageStateData.pendingRequests.add(request)
                        }
                        // A reload would disturb drawables still handed out, so this caller gets
                        // an immediate failure instead.
                        imageStateData.inUse.isNotEmpty() || imageStateData.cacheRefCount != 0 -> {
                            // The drawable is still referenced elsewhere, so fail the request
                            onRequestFailed(request, "DrawableUnavailableWhileInUse")
                        }
                        else -> {
                            // Reload the image into memory from disk
                            imageStateData.pendingRequests.add(request)
                            refreshPendingRequestForMissingDrawable(sicsImage)
                        }
                    }
                }
                return@post
            }

            // Batch all the calls together in one transaction.
            imageStateData.continuousLoadErrorCount = 0
            imageStateData.pendingRequests.add(request)

            sics.startTransaction()
            try {
                // The state and url mapping are requested only when no load to Available is
                // pending yet. Otherwise this request joins the existing load.
                if (pendingImageState != Available) {
                    sicsImage.requestImageState(Available)
                    requestPriorityFromSics(
                        image = sicsImage,
                        cacheStrategy = cacheStrategy,
                        highPriorityRequest = highPriorityRequest
                    )
                    // Keyed by download filename so that disk cleanup can find the identifier
                    // later.
                    fileToUrlMap[request.fileIdentifier.dlFilename] = request.fileIdentifier
                    imageMetrics.reportImageRequest(request.fileIdentifier)
                } else {
                    // A pending load whose priority was pushed below zero is given a normal
                    // priority again by this new caller. For example, a load lowered to
                    // Long.MIN_VALUE by a cancel is raised back to its strategy priority.
                    if (sicsImage.getPriority(Pending) < 0) {
                        // A cancelled request left a negative priority, so raise it again
                        requestPriorityFromSics(
                            image = sicsImage,
                            cacheStrategy = cacheStrategy,
                            highPriorityRequest = highPriorityRequest
                        )
                    }
                }
            } finally {
                sics.commitTransaction()
            }
        }
        return request
    }

    /**
     * Wraps the drawable for one request and registers it with the in-memory tracker. A null
     * callback means nobody holds the drawable, so it is tracked as released at once and its
     * release handler does nothing.
     */
    private fun onImageAvailableForRequest(
        request: Request,
        sicsImage: ISicsImage,
        drawable: Drawable,
        imageStateData: DataPerSicsImage
    ) {
        val callback = request.callback
        val countHandler = if (callback != null) releaseDrawableHandler else object : ImageRelease {
            override fun release(drawable: CachedDrawable, expired: Boolean) {
                // do nothing
            }
        }

        // The size is estimated once per image; zero is read as "not yet measured" and later
        // requests reuse the stored value.
        if (imageStateData.bytesOfMemory == 0L) {
            imageStateData.bytesOfMemory = SicsMemorySizeEstimator.getBytesOfDrawable(drawable)
        }

        val cachedDrawable = CachedDrawable(drawable, imageStateData.bytesOfMemory, countHandler, request)
        if (callback == null) {
            inMemoryTracker.trackReleased(sicsImage, cachedDrawable)
        } else {
            inMemoryTracker.trackInUse(sicsImage, cachedDrawable)
            // Delivery happens on the UI thread. If the request was cancelled in the meantime, the
            // drawable is released right away, which returns it to the tracker through
            // releaseDrawableHandler.
            uiHandler.post {
                if (request.isCanceled) {
                    cachedDrawable!!.release()
                    return@post
                }
                callback.onReady(cachedDrawable!!)
            }
        }
    }

    /**
     * Counts one failed attempt and decides between retrying and failing all waiting requests.
     */
    private fun onLoadAttemptFailure(sicsImage: ISicsImage, reason: String) {
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            // Logged before the increment, so the first failure is logged as attempt 0.
            val attemptsAfter = sicsImage.data.continuousLoadErrorCount
            Log.e(TAG, "Attempt $attemptsAfter to load image failed because '$reason', fileId: ${getLoggableStr(sicsImage.fileIdentifier)}")
        }
        val dataPerSicsImage = sicsImage.data
        dataPerSicsImage.continuousLoadErrorCount++
        metrics.recordCounterMetric(LauncherMetrics.Launcher.ImageFailureDueToSicsError[reason])

        // With no waiting requests, nothing is retried; the failure is only counted and recorded.
        if (sicsImage.data.pendingRequests.isEmpty()) {
            return
        }

        // With retryAmount 3, the first two failures (count 1 and 2) request Available again. The
        // third (count 3) falls through and fails every waiting request.
        if (sicsImage.data.continuousLoadErrorCount < config.retryAmount) {
            sics.startTransaction()
            try {
                sicsImage.requestImageState(Available)
            } finally {
                sics.commitTransaction()
            }
            return
        }

        // Copied and cleared before the callbacks run, so the list is already empty when failures
        // are reported.
        val pendingRequests = ArrayList(sicsImage.data.pendingRequests)
        sicsImage.data.pendingRequests.clear()
        for (request in pendingRequests) {
            onRequestFailed(request as Request, reason)
        }
    }

    private fun onRequestFailed(request: Request, reason: String) {
        // Callback-less requests (memory preloads) fail silently.
        if (request.callback == null) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Failed to load image because '" + reason + "', fileId: " +
                    getLoggableStr(request.fileIdentifier))
        }
        // Like success, failure is delivered on the UI thread and skipped if the request was
        // cancelled by then.
        uiHandler.post {
            if (request.isCanceled) {
                return@post
            }
            request.callback.onFailed(reason, request)
        }
    }

    /**
     * Drops the image back to its disk state, then counts the attempt as a failure. While retries
     * remain and requests wait, onLoadAttemptFailure requests Available again, forcing a fresh
     * decode into memory.
     */
    private fun refreshPendingRequestForMissingDrawable(sicsImage: ISicsImage) {
        sics.startTransaction()
        try {
            sicsImage.requestImageState(Downloaded)
        } finally {
            sics.commitTransaction()
        }
        onLoadAttemptFailure(sicsImage, "DrawableUnavailable")
    }

    /**
     * Picks the load priority for a new pending load. A high-priority rerequest gets
     * Long.MIN_VALUE + 1, which is one above the value cancel uses. Without a strategy, the
     * priority is left as it is.
     */
    private fun requestPriorityFromSics(image: ISicsImage, cacheStrategy: CacheStrategy?, highPriorityRequest: Boolean) {
        if (highPriorityRequest) {
            image.requestPriority(Long.MIN_VALUE + 1)
            return
        }

        if (cacheStrategy == null) {
            return
        }

        // If the strategy accepts a listener, the priority is set now and again on each
        // notification, always on the inner thread. Otherwise any negative priority is clamped to
        // zero: -5 becomes 0 and 7 stays 7.
        if (cacheStrategy.listen { innerHandler.post { updatePriority(image, cacheStrategy) } }) {
            updatePriority(image, cacheStrategy)
        } else {
            image.requestPriority(image.getPriority(Pending).coerceAtLeast(0))
        }
    }

    /**
     * Applies the strategy's current priority, which can be called repeatedly as the strategy
     * changes.
     */
    private fun updatePriority(image: ISicsImage, cacheStrategy: CacheStrategy) {
        // A strategy that is not ready leaves the priority unchanged; a later notification can
        // apply it.
        if (!cacheStrategy.isReady) {
            return
        }

        // Resolution order: the strategy's own loadingPriority, then its definition's
        // loadPriority, then 0.
        val definitionLoadPriority = strategyDefinitions[cacheStrategy.id]?.loadPriority ?: 0L
        val priority = cacheStrategy.loadingPriority ?: definitionLoadPriority
        // Skips the SICS transaction when the priority would not change.
        if (priority == image.getPriority(Pending)) {
            return
        }

        sics.startTransaction()
        try {
            image.requestPriority(priority)
        } finally {
            sics.commitTransaction()
        }
    }

    /**
     * Dumps the in-memory tracker state for the currently available images.
     */
    fun dumpDebugInfo() {
        // Queried on the inner thread so the tracker and SICS are read where they are changed.
        innerHandler.post {
            val loadedImages = sics.query(Current, Available).toList()
            inMemoryTracker.dumpDebugInfo(loadedImages)
        }
    }

    fun getLoggableStr(fileIdentifier: IFileIdentifier): String {
        // Only the identifier's hash is logged
        return fileIdentifier.hashCode().toString() + ""
    }

    /**
     * Public entry for a memory load with a required callback; the returned request can be
     * cancelled or rerequested.
     */
    fun loadImage(
        context: Context?,
        fileId: IFileIdentifier,
        callback: IRequestCallback,
        owner: SceneNodeLifecycleObservable?,
        cacheStrategy: CacheStrategy?
    ): IRequest {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Load request to memory: $fileId")
        }
        return loadImageInternal(context, fileId, callback, owner, cacheStrategy)
    }

    /**
     * Fetches an image to disk without decoding it into memory, at priority -Long.MAX_VALUE.
     */
    fun preloadImageToDisk(fileId: IFileIdentifier) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Preload request to disk: $fileId")
        }
        innerHandler.post {
            if (!sics.isReady) {
                preloadToDiskPendingSicsReady.add(fileId)
                return@post
            }

            val sicsImage = sics[fileId]
            val imageState = sicsImage.getImageState(Pending)
            // Acts only on images with no load at all, so it never downgrades an image already
            // pending on disk or in memory.
            if (imageState != SicsImageState.NotLoaded) {
                return@post
            }

            // Requests the image to be loaded to disk only
            sics.startTransaction()
            try {
                sicsImage.requestPriority(-Long.MAX_VALUE)
                sicsImage.requestImageState(Downloaded)
            } finally {
                sics.commitTransaction()
            }
        }
    }

    /**
     * Loads into memory with no owner. With a null callback, the image ends up tracked as
     * released, and the returned request is discarded, so the preload cannot be cancelled.
     */
    fun preloadImageToMemory(
        request: ImageRequest,
        callback: IRequestCallback?,
        fileId: IFileIdentifier,
        cacheStrategy: CacheStrategy?
    ) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Preload request to memory: $fileId")
        }
        loadImageInternal(request.context, fileId, callback, null, cacheStrategy)
    }

    /**
     * Readiness is checked on the calling thread; before SICS is ready the call is dropped, not
     * deferred.
     */
    fun trimDiskCache(maxFiles: Int, maxSizeInBytes: Long, trimPercentage: Float) {
        if (!sics.isReady) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Disk cleanup requested")
        }
        diskTasks.triggerCleanupTask(maxFiles, maxSizeInBytes, trimPercentage, false)
    }

    fun trimMemoryCacheCompletely() {
        // Release the image references for every context
        innerHandler.post {
            // The predicate matches every context, so references held for all contexts are
            // released.
            inMemoryTracker.releaseImageRefs({ _: Context -> true }, 3, 3)
        }
    }

    companion object {
        private val TAG = Utils.safeTag(ImageCacheV2::class.java.simpleName)

        /**
         * Builds the SICS cache on the given thread's looper with local asset and content
         * resolvers. It then adds either the V2 https/http pair, the https content resolver, or no
         * network resolver, depending on remote settings.
         */
        private fun instantiateSics(
            thread: HandlerThread,
            config: ImageCacheConfig,
            metrics: IMetricsReporter,
            remoteSettings: RemoteSettings,
            identityManager: UserIdentityManager,
            application: Application,
        ): ISicsCache {
            val builder = SicsConfigs.Builder(
                application,
                config.name,
                config.imagesOnDisk,
                2000,
                config.maxImageWidth,
                config.maxImageHeight
            )
            builder.addSchemeResolver(LocalAssetSchemeResolver(application, metrics))
            builder.addSchemeResolver(ContentSchemeResolver(application, metrics))
            when {
                remoteSettings.httpsV2ResolverEnabled.value -> {
                    builder.addSchemeResolver(HttpsSchemeResolverV2(
                        metrics,
                        remoteSettings,
                        identityManager,
                        config.sicsDlCacheDir,
                        config.sicsPersistDlCacheDir,
                    ))
                    builder.addSchemeResolver(HttpSchemeResolverV2(
                        metrics,
                        remoteSettings,
                        identityManager,
                        config.sicsDlCacheDir,
                        config.sicsPersistDlCacheDir,
                    ))
                }
                ImageCache.shouldUseHttpsResolver { remoteSettings } -> {
                    builder.addSchemeResolver(HttpsContentSchemeResolver(application, metrics))
                }
                else -> {}
            }
            builder.setDlCacheDir(config.sicsDlCacheDir)
            builder.setLogLevel(SicsLogLevel.Verbose)
            // No available-state pool for direct textures
            builder.setAvailableCacheMaxPoolSize(mapOf(SicsMode.DirectTexture to 0))
            return SicsCaches.createCache(builder.build(), thread.looper)
        }

        /**
         * Wires the cache: one background thread hosts both SICS and the inner handler, so SICS
         * and this class run on the same looper. The main looper handles callbacks.
         */
        fun initialize(
            config: ImageCacheConfig,
            imageMetrics: ImageMetrics,
            remoteSettings: RemoteSettings,
            identityManager: UserIdentityManager,
            app: Application
        ): ImageCacheV2 {
            val imageLoadThread = HandlerThread(config.name, Process.THREAD_PRIORITY_BACKGROUND)
            imageLoadThread.start()

            val sics = instantiateSics(imageLoadThread, config, imageMetrics.reporter, remoteSettings, identityManager, app)
            val imageCacheThread = Handler(imageLoadThread.looper)
            val uiHandler = Handler(Looper.getMainLooper())
            val activityLifecycleEvent = ActivityLifecycleEvent(app, imageCacheThread)
            val cacheStrategies = CacheStrategyDefinitions.INSTANCE.defaultDefinitions
            val imageLru = ImagePriorityLru(
                app = app,
                outerHandler = uiHandler,
                activityListener = activityLifecycleEvent,
                groupDefinitions = cacheStrategies,
                evictionPolicy = ImageEvictionPolicy(
                    activityTracker = LastActivityChangeTracker(activityLifecycleEvent),
                    remoteSettings = remoteSettings
                ),
                debugInfo = com.amazon.tv.launcher.images.cache.ImageDebugInfo(),
                imageMetrics = imageMetrics
            )
            // The disk tasks start with a lookup that returns null; the init block replaces it
            // with the fileToUrlMap lookup.
            return ImageCacheV2(
                app = app,
                sics = sics,
                innerHandler = imageCacheThread,
                uiHandler = uiHandler,
                metrics = imageMetrics.reporter,
                remoteSettings = remoteSettings,
                config = config,
                imageMetrics = imageMetrics,
                diskTasks = ImageCacheTasks(app, sics, { null }, imageMetrics.reporter,
                    config.sicsPersistDlCacheDir, imageCacheThread),
                activityLifecycleEvent = activityLifecycleEvent,
                inMemoryTracker = imageLru,
                strategyDefinitions = cacheStrategies
            )
        }
    }
}
