/*
 * Routes each image-cache operation to one of two backends, the legacy ImageCache or ImageCacheV2,
 * picked from a remote setting. The companion keeps one process-wide router, and initialize must
 * run before get. Each public operation first checks the enabled flag and then calls the private
 * initialize. That method builds the chosen backend on its first use and returns which backend the
 * caller should call. Once the choice is read, it holds for the rest of the router's life.
 */
package com.amazon.tv.launcher.images.cache.v2

import android.app.Application
import android.content.Context
import com.amazon.sics.IFileIdentifier
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.cache.CacheStrategy
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.images.cache.IRequestCallback
import com.amazon.tv.launcher.images.cache.ImageCache
import com.amazon.tv.launcher.images.cache.ImageCacheDiskMetricsUtil
import com.amazon.tv.launcher.images.cache.ImageMetrics
import com.amazon.tv.launcher.images.cache.config.ImageCacheConfig
import com.amazon.tv.launcher.images.cache.request.IRequest
import com.amazon.tv.launcher.profile.UserIdentityManager
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable
import dagger.Lazy
import kotlin.LazyThreadSafetyMode

/**
 * When enabled is false, every operation except loadImage and publishMetrics returns without doing
 * anything, and loadImage throws.
 */
class ImageCacheRouter(
    private val enabled: Boolean,
    val config: ImageCacheConfig,
    private val metrics: ImageMetrics,
    private val remoteSettings: Lazy<RemoteSettings>,
    private val userIdentityManager: Lazy<UserIdentityManager>,
    private val app: Application
) {
    companion object {
        private lateinit var instance: ImageCacheRouter

        /**
         * Throws UninitializedPropertyAccessException if called before initialize, because
         * instance is a lateinit field.
         */
        @JvmStatic
        fun get(): ImageCacheRouter {
            return instance
        }

        @JvmStatic
        fun initialize(
            enabled: Boolean,
            config: ImageCacheConfig,
            metrics: IMetricsReporter,
            remoteSettings: Lazy<RemoteSettings>,
            userIdentityManager: Lazy<UserIdentityManager>,
            app: Application
        ) {
            // Only the first call creates the router
            if (::instance.isInitialized) return
            // The plain reporter is wrapped in ImageMetrics together with a disk-metrics helper.
            // V2 receives this wrapper, while the legacy cache is given only its reporter.
            instance = ImageCacheRouter(
                enabled,
                config,
                ImageMetrics(ImageCacheDiskMetricsUtil(app, remoteSettings), metrics),
                remoteSettings,
                userIdentityManager,
                app
            )
        }
    }

    /**
     * The setting is read once, on first access, so later changes to it never switch backends for
     * this router. LazyThreadSafetyMode.NONE means the first read takes no lock.
     */
    val useV2: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        remoteSettings.get().imageMemoryCacheV2Enabled.value
    }
    private lateinit var v1: ImageCache
    private lateinit var v2: ImageCacheV2
    /**
     * Returns true when v2 should serve the call and false when v1 should. The isInitialized
     * checks make every call after the first cheap and stop a backend from being built twice.
     */
    private fun initialize(): Boolean {

        if (useV2) {
            if (::v2.isInitialized) return true

            v2 = ImageCacheV2.initialize(config, metrics, remoteSettings.get(), userIdentityManager.get(), app)
        } else {
            // Returning false here matches useV2, which is false in this branch.
            if (::v1.isInitialized) return false

            // The legacy cache is a process-wide singleton that may already exist, so it is reused
            // instead of initialized twice (initialize does nothing then).
            ImageCache.initialize(config, metrics.reporter, remoteSettings, userIdentityManager, app)
            v1 = ImageCache.get()
        }
        return useV2
    }

    fun dumpDebugInfo() {
        if (!enabled) return

        if (initialize()) {
            v2.dumpDebugInfo()
        } else {
            // The legacy cache has nothing to dump
            v1
        }
    }

    fun legacyTrimMemory(appInBackground: Boolean) {
        if (!enabled) return

        if (initialize()) {
            v2
        } else {
            // The legacy cache trims itself on the system's trim callbacks; in the background
            // it lets go of every image.
            if (appInBackground) v1.trimMemoryCacheCompletely()
        }
    }

    fun loadImage(
        context: Context?,
        fileId: IFileIdentifier,
        callback: IRequestCallback,
        controller: SceneNodeLifecycleObservable?,
        cacheStrategy: CacheStrategy?
    ): IRequest {
        // Unlike the other operations, this one cannot simply return, because the caller needs an
        // IRequest. It throws IllegalStateException through error() instead.
        if (!enabled) error("Load image while disabled")

        return if (initialize()) {
            v2.loadImage(context, fileId, callback, controller, cacheStrategy)
        } else {
            v1.loadImage(context, fileId, callback, controller, cacheStrategy)
        }
    }

    fun preloadImageToDisk(fileId: IFileIdentifier) {
        if (!enabled) return
        if (initialize()) {
            v2.preloadImageToDisk(fileId)
        } else {
            v1.preloadImageToDisk(fileId)
        }
    }

    fun preloadImageToMemory(
        request: ImageRequest,
        callback: IRequestCallback,
        fileId: IFileIdentifier,
        cacheStrategy: CacheStrategy?
    ) {
        if (!enabled) return

        if (initialize()) {
            v2.preloadImageToMemory(request, callback, fileId, cacheStrategy)
        } else {
            v1.preloadImageToDisk(fileId)
        }
    }

    /**
     * Runs even when disabled, and it never triggers backend initialization.
     */
    fun publishMetrics() {
        metrics.publishMetrics()
    }

    fun resetAllImages() {
        if (!enabled) return

        if (initialize()) {
            // V2 is reset in two steps: its memory cache is cleared completely, then its disk
            // cache is trimmed with zero targets for entries and bytes.
            v2.trimMemoryCacheCompletely()
            v2.trimDiskCache(0, 0L, 1f)
        } else {
            v1.resetAllImages()
        }
    }

    /**
     * The three targets are passed unchanged to whichever backend is active.
     */
    fun trimDiskCache(minTargetEntries: Int, minTargetContentLengthBytes: Long, minTargetUsedSpace: Float) {
        if (!enabled) return

        if (initialize()) {
            v2.trimDiskCache(minTargetEntries, minTargetContentLengthBytes, minTargetUsedSpace)
        } else {
            v1.trimDiskCache(minTargetEntries, minTargetContentLengthBytes, minTargetUsedSpace)
        }
    }
}
