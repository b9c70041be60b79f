/*
 * Ignores the key and returns a new MutableStateFlow that holds null until a value is emitted into
 * it.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.mediabrowse.cache.MediaBrowseCache
import kotlinx.coroutines.flow.MutableStateFlow

internal object GetInternalStateFlowFactory : (MediaBrowseCache.MediaBrowseCacheKey) -> MutableStateFlow<Any?> {
    override fun invoke(key: MediaBrowseCache.MediaBrowseCacheKey) = MutableStateFlow<Any?>(null)
}
