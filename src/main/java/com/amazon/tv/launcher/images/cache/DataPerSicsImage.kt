package com.amazon.tv.launcher.images.cache

import com.amazon.tv.launcher.images.cache.request.IRequest
import java.lang.ref.WeakReference

/**
 * Per-image bookkeeping kept in the image's userObject by the data extension.
 */
internal data class DataPerSicsImage(
    // Requests still waiting for this image to be loaded
    val pendingRequests: MutableList<IRequest>,
    val inUse : MutableList<WeakReference<CachedDrawable>>,
    var cacheRefCount: Int,
    var bytesOfMemory: Long,
    var continuousLoadErrorCount: Int
)
