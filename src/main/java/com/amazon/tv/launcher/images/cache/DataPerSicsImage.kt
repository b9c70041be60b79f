package com.amazon.tv.launcher.images.cache

/**
 * Per-image bookkeeping kept in the image's userObject by the data extension.
 */
internal data class DataPerSicsImage(
    // Requests still waiting for this image to be loaded
    val pendingRequests: List<Any>,
    val inUse : List<CachedDrawable>,
    var cacheRefCount: Int,
    var bytesOfMemory: Long,
    var continuousLoadErrorCount: Int
)
