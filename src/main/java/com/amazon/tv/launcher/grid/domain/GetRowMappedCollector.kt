/*
 * Lets a collector of cacheable data receive media browse responses directly.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.CacheableObject

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps response to its data, or null
 */
@JvmInline
internal value class GetRowMappedCollector(private val downstream: FlowCollector<CacheableObject?>) :
    FlowCollector<MediaBrowseResponse> {
    override suspend fun emit(value: MediaBrowseResponse) {
        // Each response produces exactly one downstream emission, and a null result is forwarded
        // rather than skipped.
        downstream.emit(value.getOrNull())
    }
}
