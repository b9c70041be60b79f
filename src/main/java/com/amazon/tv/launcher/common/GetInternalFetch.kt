/*
 * Fetches the object for ref through the proxy's service controller and emits it into the given
 * state flow; when makeRequest is false, it does nothing.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.common.coroutine.WorkTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.coroutineContext

internal suspend fun fetchCacheableIntoState(
        makeRequest: Boolean,
        stateFlow: MutableStateFlow<Any?>,
        proxy: MBProxy,
        ref: String
) {
    if (!makeRequest) { return }

    // The tracker is optional, and the finally block releases it even when the fetch or emit
    // throws.
    val tracker: WorkTracker? = coroutineContext[WorkTracker.Key]
    try {
        tracker?.acquire()

        val result: Any? = proxy.serviceController.getCacheableObject(ref)
        stateFlow.emit(result)
    } finally {
        tracker?.release()
    }
}
