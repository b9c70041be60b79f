/*
 * Forwards getOrNull() of each MediaBrowseResponse to the wrapped collector, turning every
 * response into one nullable CacheableObject emission.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.CacheableObject
import kotlinx.coroutines.flow.FlowCollector

class MediaBrowseOrNullCollector(
    private val collector: FlowCollector<CacheableObject?>,
) : FlowCollector<MediaBrowseResponse> {
    override suspend fun emit(value: MediaBrowseResponse) {
        collector.emit(value.getOrNull())
    }
}
