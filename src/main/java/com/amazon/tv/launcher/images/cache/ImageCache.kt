/*
 * Loads images into memory or onto disk through a SICS cache, running the SICS work on one
 * background handler thread and delivering results on the main thread. Public calls such as
 * loadImage and preloadImageToDisk post onto that thread. If SICS is not ready yet, requests and
 * disk preloads are queued and replayed from onSicsReady. A request waits in the image's pending
 * list until the SICS observer reports the image Available. It is then wrapped as a
 * CachedDrawable, recorded in the priority LRU as in use or released, and handed to its callback.
 * Failures are retried up to the configured amount before every pending callback gets onFailed.
 */
package com.amazon.tv.launcher.images.cache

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
import com.amazon.sics.SicsLogLevel
import com.amazon.sics.SicsMode
import com.amazon.sics.SicsOperationProgress
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.images.cache.config.ImageCacheConfig
import com.amazon.tv.launcher.images.cache.request.IRequest
import com.amazon.tv.launcher.images.sics.ContentSchemeResolver
import com.amazon.tv.launcher.images.sics.HttpSchemeResolverV2
import com.amazon.tv.launcher.images.sics.HttpsSchemeResolverV2
import com.amazon.tv.launcher.images.sics.LocalAssetSchemeResolver
import com.amazon.tv.launcher.metrics.LauncherMetrics.Launcher
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import com.amazon.tv.util.Utils
import dagger.Lazy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This cache wraps around SICS. It uses EvictionPolicy to keep SICS decoded images within its
 * memory budget. It uses CacheStrategy to determine download priorities.
 */
class ImageCache internal constructor(
        app: Application,
        private val sics: ISicsCache,
        private val innerHandler: Handler,
        private val uiHandler: Handler,
        private val metrics: IMetricsReporter,
        private val remoteSettings: RemoteSettings,
        val config: ImageCacheConfig,
        private val imageMetrics: ImageMetrics,
        private val diskTasks: ImageCacheTasks,
        activityLifecycleEvent: ActivityLifecycleEvent,
        private val inMemoryTracker: ImagePriorityLru,
        private val strategyDefinitions: Map<String, StrategyDefinition>) {

    /**
     * Maps a download filename back to its identifier, for failure reports and for the disk tasks
     * lookup set in init. An entry is written when a download is triggered. It is removed once the
     * image's current and pending states both drop to Downloaded or lower.
     */
    private val fileToUrlMap: MutableMap<String, IFileIdentifier> = LinkedHashMap()

    /**
     * Requests and disk preloads that arrived before SICS was ready. They are added only from
     * tasks posted to innerHandler and drained once in onSicsReady.
     */
    private val requestsPendingSicsReady = mutableListOf<Request>()
    private val preloadToDiskPendingSicsReady = mutableListOf<IFileIdentifier>()

    /**
     * A handle to one load. The same object sits in the image's pendingRequests and is returned to
     * the caller, so the caller can cancel or rerequest it.
     */
    inner class Request(
            override val context: Context?,
            override val fileIdentifier: IFileIdentifier,
            val callback: IRequestCallback?,
            override val owner: SceneNodeLifecycleObservable?,
            override val cacheStrategy: CacheStrategy?) : IRequest {
        // getAndSet makes repeated cancel calls, from any thread, do the work only on the first
        // call.
        private val cancelled = AtomicBoolean(false)

        // Set on the cache thread when this request is replayed after SICS becomes ready.
        var replay: Request? = null

        override fun cancel() {
            if (cancelled.getAndSet(true)) {
                return
            }
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Cancelling image request: ${getLoggableStr(fileIdentifier)}")
            }
            // The SICS side is touched only from the cache thread, so the rest is posted there. A
            // replayed request is cancelled too, because the caller holds the original handle
            // while the replay is the one waiting in SICS data.
            innerHandler.post {
                replay?.cancel()
                // Before SICS is ready the request only sits in the waiting list, so removing it
                // is enough; onSicsReady also skips cancelled entries.
                if (!sics.isReady()) {
                    requestsPendingSicsReady.remove(this)
                    return@post
                }
                sics[fileIdentifier].apply {
                    // An image already Available is left alone; the priority change only matters
                    // for a load still in progress.
                    if (getImageState(SicsOperationProgress.Current) == SicsImageState.Available) {
                        return@post
                    }
                    sics.startTransaction()
                    try {
                        // Sets the pending priority to Long.MIN_VALUE, one below the value used
                        // for urgent loads and disk preloads. The request stays in
                        // pendingRequests; the UI-thread delivery checks isCanceled and releases
                        // the drawable instead.
                        requestPriority(Long.MIN_VALUE)
                    } finally {
                        sics.commitTransaction()
                    }
                }
            }
        }

        fun isCanceled(): Boolean {
            return cancelled.get()
        }

        // Starts a fresh load with the same context, identifier, owner and strategy but a new
        // callback and urgency. The result is a separate Request, so this one's cancelled flag is
        // not carried over.
        override fun rerequest(urgent: Boolean, callback: IRequestCallback): IRequest {
            return loadImageInternal(context, fileIdentifier, callback, owner, cacheStrategy, urgent)
        }
    }

    /**
     * Given to CachedDrawables whose request has a callback. A release is posted to the cache
     * thread so the LRU tracker can mark the image released, passing on whether the release was
     * forced.
     */
    private val releaseDrawableHandler: ImageRelease = ImageRelease { drawable: CachedDrawable, forced: Boolean ->
        innerHandler.post {
            val img = sics[drawable.request.fileIdentifier]
            inMemoryTracker.trackReleased(img, drawable, forced)
        }
    }

    /**
     * These handlers change the same per-image data and waiting lists as the tasks posted to
     * innerHandler, without locks. SICS is created with that thread's looper.
     */
    private val sicsCallbacks: ISicsObserver = object : ISicsObserver {
        override fun onSicsError(img: ISicsImage, error: SicsError) {
            // Every SICS error goes through the retry logic in onLoadAttemptFailure.
            onLoadAttemptFailure(img, error.description)
        }

        override fun onSicsImageChanged(img: ISicsImage) {
            val stateCurrent: SicsImageState = img.getImageState(SicsOperationProgress.Current)
            val statePending: SicsImageState = img.getImageState(SicsOperationProgress.Pending)
            // SicsImageState values are compared by their order here. Once neither state is above
            // Downloaded, the image is not held or headed for memory, so its filename entry is
            // dropped.
            if (stateCurrent <= SicsImageState.Downloaded && statePending <= SicsImageState.Downloaded) {
                fileToUrlMap.remove(img.fileIdentifier.dlFilename)
            }
            // Only an image that is Available now and not moving away from Available is delivered;
            // any other change ends here.
            if (stateCurrent != SicsImageState.Available || statePending != SicsImageState.Available) {
                return
            }
            val data: DataPerSicsImage = img.data
            var drawable: Drawable? = img.getDrawable()
            // Available but with no drawable: the image is sent back to Downloaded and counted as
            // a failed attempt, which either retries or fails the waiting requests.
            if (drawable == null) {
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Found null drawable when image was loaded, ${getLoggableStr(img.fileIdentifier)}")
                }
                refreshPendingRequestForMissingDrawable(img)
                return
            }
            // A successful decode resets the failure streak that the retry limit counts.
            data.continuousLoadErrorCount = 0
            sics.startTransaction()
            try {
                if (data.pendingRequests.isNotEmpty()) {
                    // The first request reuses the drawable fetched above. Because drawable is set
                    // to null after each use, each later request calls getDrawable again and gets
                    // its own result.
                    for (request in data.pendingRequests) {
                        if (drawable == null) {
                            drawable = img.getDrawable()
                        }
                        onImageAvailableForRequest(request as Request, img, drawable!!, data)
                        drawable = null
                    }
                } else {
                    // No request waits, nothing holds the image and its ref count is at most zero.
                    // A callback-less Request is built so the image is still recorded in the
                    // tracker, as released.
                    if (data.inUse.isEmpty() && data.cacheRefCount <= 0) {
                        onImageAvailableForRequest(Request(
                                null,
                                img.fileIdentifier,
                                null,
                                null,
                                null),
                                img, drawable!!, data)
                    }
                }
                // While any drawable of this image is in use, the requested state is pushed back
                // to Available if it had changed.
                if (data.inUse.isNotEmpty()) {
                    val requestState = img.getImageState(SicsOperationProgress.Request)
                    if (requestState != SicsImageState.Available) {
                        img.requestImageState(SicsImageState.Available)
                    }
                }
                // Every waiting request was served above, so the list is emptied inside the same
                // transaction.
                data.pendingRequests.clear()
            } finally {
                sics.commitTransaction()
            }
        }

        override fun onSicsReady() {
            // Replays queued requests in arrival order, skipping any cancelled meanwhile. Disk
            // preloads follow, then the periodic disk cleanup is scheduled with thresholds read
            // from remote settings.
            for (req in requestsPendingSicsReady) {
                if (req.isCanceled()) {
                    continue
                }
                // loadImageInternal posts its work, so the replay runs after this callback. The
                // cast holds because loadImageInternal returns a Request. Storing it in replay
                // lets cancel on the caller's handle reach it.
                req.replay = loadImageInternal(req.context, req.fileIdentifier, req.callback, req.owner, req.cacheStrategy) as Request
            }
            requestsPendingSicsReady.clear()
            // preloadImageToDisk posts a new task per file, so these downloads start after this
            // callback returns.
            for (fileId in preloadToDiskPendingSicsReady) {
                preloadImageToDisk(fileId)
            }
            preloadToDiskPendingSicsReady.clear()

            diskTasks.scheduleCacheCleanupTask(remoteSettings.IMAGE_DISK_CACHE_CLEANUP_TASK_IN_SLEEP_DELAY_MSEC.value,
                    remoteSettings.IMAGE_DISK_CACHE_MAX_FILES_THRESHOLD.value,
                    remoteSettings.IMAGE_DISK_CACHE_MAX_SIZE_THRESHOLD_IN_BYTES.value,
                    remoteSettings.IMAGE_DISK_CACHE_CLEANUP_TRIM_PERCENTAGE.value.toFloat())
        }
    }

    init {
        // When the tracker evicts an image from memory, SICS is asked to keep it only at
        // Downloaded, inside a transaction like every state change in this class.
        inMemoryTracker.evictHandler = { fileIdentifier ->
            sics.startTransaction()
            try {
                sics[fileIdentifier].requestImageState(SicsImageState.Downloaded)
            } finally {
                sics.commitTransaction()
            }
        }
        // Replaces the lookup passed when the tasks were built in initialize, which returned null.
        // The lambda reads the map at call time, so it sees later entries.
        diskTasks.setFileToUrlMap {
            fileToUrlMap[it]
        }

        // This strategy and the trim-memory handler below are constructed for their effects only;
        // neither object is kept in a field.
        ActivityDistanceBasedTrimStrategy(activityLifecycleEvent, uiHandler, inMemoryTracker)

        ImageTrimMemoryHandler(app, innerHandler, inMemoryTracker, sics, imageMetrics)

        // Registered last, after the evict handler and filename lookup are in place.
        sics.registerObserver(sicsCallbacks)
    }

    private fun loadImageInternal(
            context: Context?,
            fileIdentifier: IFileIdentifier,
            callback: IRequestCallback?,
            owner: SceneNodeLifecycleObservable?,
            cacheStrategy: CacheStrategy?,
            urgent: Boolean = false): IRequest {
        // The Request is returned at once and the real work runs later on the cache thread, so the
        // caller can cancel before anything happens.
        val request = Request(context, fileIdentifier, callback, owner, cacheStrategy)
        innerHandler.post loadImage@{
            // Not ready yet: the request is parked and onSicsReady replays it.
            if (!sics.isReady()) {
                requestsPendingSicsReady.add(request)
                return@loadImage
            }
            val img = sics[request.fileIdentifier]
            val data = img.data
            val statePending = img.getImageState(SicsOperationProgress.Pending)
            // Fully available: the drawable is delivered at once, with no priority change.
            if (img.getImageState(SicsOperationProgress.Current) == SicsImageState.Available
                    && statePending == SicsImageState.Available) {
                val bitmap: Drawable? = img.getDrawable()
                if (bitmap != null) {
                    onImageAvailableForRequest(request, img, bitmap, data)
                } else {
                    val size = data.pendingRequests.size
                    if (Logger.isLogEnabled(TAG, Log.WARN)) {
                        Log.w(TAG, "Found null drawable while loading image: pendingRequests=$size, ${getLoggableStr(fileIdentifier)}")
                    }
                    metrics.recordCounterMetric(LauncherMetricsGroup2.ImageCache.ImageCacheNullDrawable, 1)
                    // Other requests already wait for this image, so this one joins them and is
                    // served with them.
                    if (data.pendingRequests.isNotEmpty()) {
                        data.pendingRequests.add(request)
                    } else {
                        // Nothing holds the image, so the request waits while the image is sent
                        // back to Downloaded and counted as a failed attempt. If the image is in
                        // use, no reload is attempted and the request fails.
                        if (data.inUse.isEmpty() && data.cacheRefCount == 0) {
                            data.pendingRequests.add(request)
                            refreshPendingRequestForMissingDrawable(img)
                        } else {
                            onRequestFailed(request, "DrawableUnavailableWhileInUse")
                        }
                    }
                }
            } else {
                // A new load resets the failure count, so retries start again from zero.
                data.continuousLoadErrorCount = 0
                data.pendingRequests.add(request)

                sics.startTransaction()
                try {
                    // Only when the image is not already headed to Available is a download
                    // started, its identifier mapped and the request metered. Otherwise the
                    // request joins the load in progress.
                    if (statePending != SicsImageState.Available) {
                        // trigger download
                        img.requestImageState(SicsImageState.Available)

                        requestPriorityFromSics(img, cacheStrategy, urgent)

                        fileToUrlMap[request.fileIdentifier.dlFilename] = request.fileIdentifier
                        imageMetrics.reportImageRequest(request.fileIdentifier)
                    } else if (img.getPriority(SicsOperationProgress.Pending) < 0) {
                        // raise priority
                        requestPriorityFromSics(img, cacheStrategy, urgent)
                    }
                } finally {
                    sics.commitTransaction()
                }
            }
        }
        return request
    }

    private fun onImageAvailableForRequest(
            request: Request,
            img: ISicsImage,
            drawable: Drawable,
            data: DataPerSicsImage) {
        val callback = request.callback
        // Memory size is measured once per image and kept in its data; 0 means not measured yet.
        if (data.bytesOfMemory == 0L) {
            data.bytesOfMemory = SicsMemorySizeEstimator.getBytesOfDrawable(drawable)
        }
        // Requests without a callback get a release that does nothing. No caller holds their
        // drawable, and the tracker records it as released right away.
        val cachedDrawable = CachedDrawable(
                drawable,
                data.bytesOfMemory,
                callback?.let { releaseDrawableHandler } ?: object : ImageRelease {
                    override fun release(drawable: CachedDrawable, forced: Boolean) {}
                }, request)

        if (callback == null) {
            inMemoryTracker.trackReleased(img, cachedDrawable)
        } else {
            // In-use tracking happens on the cache thread before the UI post, so it counts even if
            // the request is cancelled before delivery. The cancelled branch then releases it
            // through releaseDrawableHandler.
            inMemoryTracker.trackInUse(img, cachedDrawable)
            uiHandler.post {
                if (request.isCanceled()) {
                    cachedDrawable.release()
                    return@post
                }
                callback.onReady(cachedDrawable)
            }
        }
    }

    private fun onLoadAttemptFailure(img: ISicsImage, errorMessage: String) {
        // The failure metric names the URL while the filename is still mapped, else a
        // FileNotInMap_ marker with the identifier's hash.
        var imageUrl: String? = img.fileIdentifier?.dlFilename?.let { fileToUrlMap[it]?.toString() }
        if (imageUrl == null) {
            val fileId = img.fileIdentifier?.let(this::getLoggableStr) ?: "unknown"
            // the URL of this file is not known, report the file instead
            imageUrl = "FileNotInMap_$fileId"
        }

        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Attempt ${img.data.continuousLoadErrorCount} to load image failed because " +
                    "'$errorMessage', fileId: ${getLoggableStr(img.fileIdentifier)}")
        }
        // Incremented after logging, so the log shows the count before this failure, starting at
        // 0.
        img.data.continuousLoadErrorCount++
        metrics.recordCounterMetric(Launcher.ImageFailureDueToSicsError.get("$errorMessage, ImageUrl: $imageUrl"))

        // With no request waiting, no retry is started and nothing is reported.
        if (img.data.pendingRequests.isEmpty()) {
            return
        }

        // Example: with retryAmount 3 and a count of 0, the first two failures bring it to 1 and 2
        // and retry. The third brings it to 3 and fails every pending request.
        if (img.data.continuousLoadErrorCount < config.retryAmount) {
            sics.startTransaction()
            try {
                img.requestImageState(SicsImageState.Available)
            } finally {
                sics.commitTransaction()
            }
        } else {
            // Report failure
            val pendingRequests = ArrayList(img.data.pendingRequests)
            img.data.pendingRequests.clear()
            for (request in pendingRequests) {
                onRequestFailed(request as Request, errorMessage)
            }
        }
    }

    private fun onRequestFailed(request: Request, errorMessage: String) {
        // Callback-less requests, such as memory preloads without a callback or the one built in
        // onSicsImageChanged, fail without logging or notice.
        if (request.callback == null) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
            Log.e(TAG, "Failed to load image because '$errorMessage', fileId: ${getLoggableStr(request.fileIdentifier)}")
        }
        // Delivered on the main thread and dropped if the caller cancelled in the meantime.
        uiHandler.post {
            if (request.isCanceled()) {
                return@post
            }
            request.callback?.onFailed(errorMessage, request)
        }
    }

    /**
     * Drops the image back to Downloaded and reuses the failure path, so the retry limit also
     * covers images that keep arriving without a drawable.
     */
    private fun refreshPendingRequestForMissingDrawable(img: ISicsImage) {
        sics.startTransaction()
        try {
            img.requestImageState(SicsImageState.Downloaded)
        } finally {
            sics.commitTransaction()
        }
        onLoadAttemptFailure(img, "DrawableUnavailable")
    }

    private fun requestPriorityFromSics(img: ISicsImage, cacheStrategy: CacheStrategy?, urgent: Boolean) {
        // Urgent loads get the fixed value Long.MIN_VALUE + 1, the same one disk preloads use, and
        // ignore the strategy.
        if (urgent) {
            img.requestPriority(Long.MIN_VALUE + 1)
        } else {
            // Not urgent and no strategy: the priority stays as SICS has it.
            if (cacheStrategy == null) {
                return
            }
            // Registers a listener that posts updatePriority to the cache thread when invoked. A
            // true result applies the strategy priority at once.
            val needsUpdate = cacheStrategy.listen {
                innerHandler.post {
                    updatePriority(img, cacheStrategy)
                }
            }
            if (needsUpdate) {
                updatePriority(img, cacheStrategy)
            } else {
                // Otherwise the current pending priority is kept but raised to at least 0; for
                // example -5 becomes 0 and 7 stays 7.
                img.requestPriority(
                        img.getPriority(SicsOperationProgress.Pending).coerceAtLeast(0))
            }
        }
    }

    private fun updatePriority(img: ISicsImage, cacheStrategy: CacheStrategy) {
        // A strategy that is not ready leaves the priority unchanged.
        if (cacheStrategy.isReady.not()) {
            return
        }
        // The strategy's own loadingPriority wins, then the definition registered under its id,
        // then 0.
        val priority = cacheStrategy.loadingPriority
                ?: strategyDefinitions[cacheStrategy.id]?.loadPriority
                ?: 0L
        // Skips the transaction when the value would not change.
        if (priority == img.getPriority(SicsOperationProgress.Pending)) {
            return
        }
        sics.startTransaction()
        try {
            img.requestPriority(priority)
        } finally {
            sics.commitTransaction()
        }
    }

    fun dumpDebugInfo(): Unit {
        // Runs on the cache thread so the query and the tracker read the same state as the other
        // posted tasks.
        innerHandler.post {
            val sicsImagesInMemory = sics.query(SicsOperationProgress.Current, SicsImageState.Available).filterIsInstance<ISicsImage>()
            inMemoryTracker.dumpDebugInfo(sicsImagesInMemory)
        }
    }

    fun getLoggableStr(fileIdentifier: IFileIdentifier): String {
        // Logs use the identifier's hash code, not its contents.
        return fileIdentifier.hashCode().toString()
    }

    fun loadImage(context: Context?,
                  fileId: IFileIdentifier,
                  cb: IRequestCallback,
                  owner: SceneNodeLifecycleObservable?,
                  strategy: CacheStrategy?): IRequest {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Load request to memory: $fileId")
        }
        return loadImageInternal(context, fileId, cb, owner, strategy)
    }

    fun preloadImageToDisk(fileId: IFileIdentifier) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Preload request to disk: $fileId")
        }
        innerHandler.post {
            if (!sics.isReady()) {
                preloadToDiskPendingSicsReady.add(fileId)
                return@post
            }
            val img = sics[fileId]
            val statePending = img.getImageState(SicsOperationProgress.Pending)
            // Any pending state other than NotLoaded also covers images loaded into memory.
            if (statePending != SicsImageState.NotLoaded) {
                // image is either already in the progress of getting downloaded or already on
                // disk, skip...
                return@post
            }
            sics.startTransaction()
            try {
                img.requestPriority(Long.MIN_VALUE + 1)
                img.requestImageState(SicsImageState.Downloaded)
            } finally {
                sics.commitTransaction()
            }
        }
    }

    fun preloadImageToMemory(
            request: ImageRequest,
            callback: IRequestCallback?,
            fileId: IFileIdentifier,
            cacheStrategy: CacheStrategy?) {
        if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Preload request to memory: $fileId")
        }
        // Takes the same path as loadImage, with no owner. With a null callback the image ends up
        // tracked as released instead of in use.
        loadImageInternal(request.context, fileId, callback, null, cacheStrategy)
    }

    fun publishMetrics() {
        imageMetrics.publishMetrics()
    }

    fun resetAllImages() {
        // Memory is cleared, then a disk cleanup is asked for with zero file and size limits and a
        // trim percentage of 1.0. The disk step does nothing if SICS is not ready.
        trimMemoryCacheCompletely()
        trimDiskCache(0, 0L, 1.0f)
    }

    fun trimDiskCache(maxFiles: Int, maxSize: Long, sizeTrimPercentage: Float) {
        // Returns without queueing before SICS is ready, unlike loads and disk preloads. The final
        // false sets this apart from trimPersistentDiskCache, which passes true.
        if (!sics.isReady()) {
            return
        }
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Disk cleanup requested")
        }
        diskTasks.triggerCleanupTask(maxFiles, maxSize, sizeTrimPercentage, false)
    }

    fun trimMemoryCacheCompletely() {
        innerHandler.post {
            // The predicate accepts every image.
            inMemoryTracker.releaseImageRefs({ _ -> true }, 3, 3)
        }
    }

    fun trimPersistentDiskCache(maxFiles: Int, maxSize: Long, sizeTrimPercentage: Float) {
        if (!sics.isReady()) {
            return
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Persistent disk cleanup requested")
        }

        diskTasks.triggerCleanupTask(maxFiles, maxSize, sizeTrimPercentage, true)
    }

    companion object {

        private val TAG = Utils.safeTag(ImageCache::class.java.simpleName)

        /**
         * Set once by initialize; get throws UninitializedPropertyAccessException if called first,
         * as any unset lateinit does.
         */
        private lateinit var instance: ImageCache

        @JvmStatic
        fun get(): ImageCache {
            return instance
        }

        /**
         * This cache always serves https through the V2 resolvers; a cache built with the V2
         * resolvers switched off falls back to the plain https resolver.
         */
        @JvmStatic
        fun shouldUseHttpsResolver(remoteSettings: () -> RemoteSettings): Boolean {
            // Returns true only when the remote setting for the V2 https resolver is off. The
            // settings are fetched through the lambda on every call.
            return !remoteSettings().httpsV2ResolverEnabled.value
        }

        private fun instantiateSics(
                thread: HandlerThread,
                config: ImageCacheConfig,
                metrics: IMetricsReporter,
                remoteSettings: RemoteSettings,
                userIdentityManager: UserIdentityManager,
                app: Application): ISicsCache {
            val settings = SicsConfigs.Builder(
                    app,
                    config.name,
                    config.imagesOnDisk,
                    2000,
                    config.maxImageWidth,
                    config.maxImageHeight)
            // Resolvers for local assets, content URIs, https and http are registered in that
            // order. The https and http ones share the download and persistent download
            // directories.
            settings.addSchemeResolver(LocalAssetSchemeResolver(app, metrics))
            settings.addSchemeResolver(ContentSchemeResolver(app, metrics))
            settings.addSchemeResolver(HttpsSchemeResolverV2(
                    metrics,
                    remoteSettings,
                    userIdentityManager,
                    config.sicsDlCacheDir,
                    config.sicsPersistDlCacheDir))

            settings.addSchemeResolver(HttpSchemeResolverV2(
                    metrics,
                    remoteSettings,
                    userIdentityManager,
                    config.sicsDlCacheDir,
                    config.sicsPersistDlCacheDir))

            settings.setDlCacheDir(config.sicsDlCacheDir)
            settings.setLogLevel(SicsLogLevel.Verbose)
            settings.setAvailableCacheMaxPoolSize(
                    mapOf(Pair(SicsMode.DirectTexture, 0)))

            // The cache is bound to the background thread's looper, the same one innerHandler
            // uses.
            return SicsCaches.createCache(settings.build(), thread.looper)
        }

        /**
         * Creates the shared ImageCache; does nothing if it was already created.
         */
        @JvmStatic
        fun initialize(
                config: ImageCacheConfig,
                metrics: IMetricsReporter,
                remoteSettings: Lazy<RemoteSettings>,
                userIdentityManager: Lazy<UserIdentityManager>,
                app: Application) {

            // A second call returns without building anything, even with a different config.
            if (::instance.isInitialized) {
                return
            }

            val utils = ImageCacheDiskMetricsUtil(app, remoteSettings)
            val imageMetrics = ImageMetrics(utils, metrics)

            // One background-priority thread serves SICS and innerHandler, so posted cache work
            // runs in posting order on it.
            val thread = HandlerThread(config.name, Process.THREAD_PRIORITY_BACKGROUND)
            thread.start()
            // SICS gets the wrapped metrics reporter, and the lazy settings and identity manager
            // are resolved here.
            val sics = instantiateSics(thread, config, imageMetrics.reporter, remoteSettings.get(), userIdentityManager.get(), app)
            val innerHandler = Handler(thread.looper)
            val uiHandler = Handler(Looper.getMainLooper())

            val activityLifecycleEvent = ActivityLifecycleEvent(app, innerHandler)
            val defaultDefinition = CacheStrategyDefinitions.INSTANCE.defaultDefinitions
            // This file lookup returns null; the ImageCache constructor replaces it with one
            // backed by fileToUrlMap.
            val imageCacheTasks = ImageCacheTasks(app, sics, { _ ->
                null
            }, imageMetrics.reporter, config.sicsPersistDlCacheDir, innerHandler)
            // The tracker and updatePriority both use the default strategy definitions.
            val imagePriorityLru = ImagePriorityLru(
                    app, uiHandler, activityLifecycleEvent, defaultDefinition,
                    ImageEvictionPolicy(LastActivityChangeTracker(activityLifecycleEvent), remoteSettings.get()),
                    ImageDebugInfo(), imageMetrics)

            // Assigned last, so get() works only after every part is built.
            instance = ImageCache(
                    app, sics, innerHandler, uiHandler, imageMetrics.reporter, remoteSettings.get(), config, imageMetrics,
                    imageCacheTasks, activityLifecycleEvent, imagePriorityLru, defaultDefinition)
        }
    }
}
