/*
 * A cold flow that, on each collect, runs upstream through a MediaBrowseOrNullCollector, so
 * downstream receives getOrNull() of every MediaBrowseResponse with no buffering in between.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.CacheableObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MediaBrowseOrNullFlow(
    private val upstream: Flow<MediaBrowseResponse>
) : Flow<CacheableObject?> {
    override suspend fun collect(collector: FlowCollector<CacheableObject?>) {
        upstream.collect(MediaBrowseOrNullCollector(collector))
    }
}
