/*
 * Counts image requests, disk-cache hits and in-memory evictions, and tracks peak memory-cache
 * sizes, between calls to publishMetrics. reportImageRequest, reportMemoryCacheEviction and
 * reportMemoryCacheSize only add to these aggregates. publishMetrics sends each aggregate that is
 * non-zero through the reporter and then zeroes it, so each publish covers the period since the
 * previous one. Peaks are kept both overall and per activity count, with counts of 3 or more
 * sharing the last slot. reportTrimEvent skips aggregation and reports its sizes at once under a
 * "trim_<level>" profile.
 */
package com.amazon.tv.launcher.images.cache

import com.amazon.sics.IFileIdentifier
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.LauncherSICSCache

/**
 * Holds and publishes metrics related to the Image Loader, Cache and Memory Use.
 *
 * This class is not thread-safe.
 */
class ImageMetrics(
    private val diskUtil: ImageCacheDiskMetricsUtil,
    val reporter: IMetricsReporter
) {
    companion object

    /**
     * Divisor for the requests-per-eviction ratio and reset only after that ratio is published.
     */
    private var evictionEvents: Int = 0
    private var imageRequests: Int = 0
    private var imageRequestsFoundInDisk: Int = 0
    /**
     * Each field is maxed on its own, so the three peaks can come from different calls. For
     * example, sizes (cache 10, inUse 5) then (2, 20) give inCache 10, inUse 20 and total 22, not
     * 30.
     */
    private var peakCache: CacheSnapshot = CacheSnapshot(0, 0, 0)
    /**
     * Slot i holds peaks seen while activityCount was i+1.
     */
    private var peakCachePerActivity: MutableList<CacheSnapshot> = ArrayList(3)

    init {
        // One snapshot per activity count, clamped to 1..3.
        (1 .. 3).forEach {
            peakCachePerActivity.add(CacheSnapshot(0, 0, 0))
        }
    }

    /**
     * Zeroes the snapshot in place rather than replacing it, so peakCache and the list entries
     * stay the same objects across periods.
     */
    private fun reportCacheSnapshotAndClear(suffix: String, cacheSnap : CacheSnapshot) {

        reportMemory( suffix,
            cacheSnap.inCacheBytes,
            cacheSnap.inUseBytes,
            cacheSnap.totalBytes
        )

        cacheSnap.inUseBytes = 0
        cacheSnap.inCacheBytes = 0
        cacheSnap.totalBytes = 0
    }

    /**
     * The profile string picks the keyed metric variant, for example "peak", "activity_2" or
     * "trim_15".
     */
    private fun reportMemory(
        profile: String,
        bytesInMemoryCache: Long,
        bytesInMemoryUse: Long,
        totalMemoryUse: Long
    ) {
        val unit = MetricDef.Unit.BYTE

        reporter.recordDiscreteValueMetric(
            LauncherSICSCache.InUseMemory[profile].withUnit(unit),
            unit,
            bytesInMemoryUse.toDouble()
        )
        reporter.recordDiscreteValueMetric(
            LauncherSICSCache.InCacheMemory[profile].withUnit(unit),
            unit,
            bytesInMemoryCache.toDouble()
        )

        reporter.recordDiscreteValueMetric(
            LauncherSICSCache.TotalMemory[profile].withUnit(unit),
            unit,
            totalMemoryUse.toDouble()
        )
    }

    /**
     * Publishes the internally aggregated metrics and resets them.
     */
    fun publishMetrics() {

        // The guard avoids dividing by zero. It must run before the next block resets
        // imageRequests. For example, 30 requests and 4 evictions report 7.5. With evictions but
        // no requests, 0 is reported.
        if (evictionEvents > 0) {
            reporter.recordDiscreteValueMetric(
                LauncherSICSCache.RequestsPerEviction,
                MetricDef.Unit.COUNT,
                imageRequests.toDouble() / evictionEvents
            )

            evictionEvents = 0
        }

        // Misses are derived, not counted: 10 requests with 7 found on disk report 3 misses.
        if (imageRequests > 0) {
            reporter.recordCounterMetric(
                LauncherSICSCache.ImageRequests,
                imageRequests
            )
            reporter.recordCounterMetric(
                LauncherSICSCache.SICSDiskCacheHit,
                imageRequestsFoundInDisk
            )
            reporter.recordCounterMetric(
                LauncherSICSCache.SICSDiskCacheMiss,
                imageRequests - imageRequestsFoundInDisk
            )

            imageRequests = 0
            imageRequestsFoundInDisk = 0
        }

        /**
         * Report the peak (for the metrics period) in-memory size for cached drawables.
         */
        if (peakCache.totalBytes > 0) {
            // A period with no reportMemoryCacheSize call, or only zero sizes, leaves totalBytes
            // at 0 and reports nothing.
            reportCacheSnapshotAndClear("peak", peakCache)
        }

        for ((i, cacheSnap) in peakCachePerActivity.withIndex()) {
            // Empty slots are skipped.
            if (cacheSnap.totalBytes == 0L)
                continue

            // Suffixes are 1-based: slot 0 reports as "activity_1".
            reportCacheSnapshotAndClear("activity_${i+1}", cacheSnap)
        }
    }

    /**
     * A new image was requested. Keep a note.
     */
    fun reportImageRequest(fileId: IFileIdentifier) {
        // A request counts as a disk hit based on whether the image is on disk when it is
        // requested.
        imageRequests++
        if (diskUtil.isImageInDisk(fileId)) {
            imageRequestsFoundInDisk++
        }
    }

    /**
     * Report in-memory cache eviction event.
     */
    fun reportMemoryCacheEviction() {
        evictionEvents++
    }

    /**
     * Report in-memory cache size. Report only the largest this period has seen.
     */
    fun reportMemoryCacheSize(activityCount: Int, cacheSize: Long, inUseSize: Long) {

        peakCache.let {
            it.inCacheBytes = kotlin.math.max(cacheSize, it.inCacheBytes)
            it.inUseBytes = kotlin.math.max(inUseSize, it.inUseBytes)
            it.totalBytes = kotlin.math.max(cacheSize + inUseSize, it.totalBytes)
        }

        // The clamp keeps the index in range: activityCount 0 or below uses slot 0, and 5 uses
        // slot 2.
        peakCachePerActivity[activityCount.coerceAtLeast(1).coerceAtMost(peakCachePerActivity.size) - 1]
            .let {
                it.inCacheBytes = kotlin.math.max(cacheSize, it.inCacheBytes)
                it.inUseBytes = kotlin.math.max(inUseSize, it.inUseBytes)
                it.totalBytes = kotlin.math.max(cacheSize + inUseSize, it.totalBytes)
            }
    }

    /**
     * On Android's signal that we should trim memory.
     */
    fun reportTrimEvent(level: Int, cacheSize: Long, inUseSize: Long) {

        // Immediately report trimming as it is happening.
        reportMemory("trim_" + level, cacheSize, inUseSize, cacheSize + inUseSize)
    }

    /**
     * The fields are mutable so that snapshots can be raised and cleared in place.
     */
    private data class CacheSnapshot(
        var inUseBytes: Long,
        var inCacheBytes: Long,
        var totalBytes: Long,
    )
}
