/*
 * Wraps a flow of media browse responses so that collectors receive each response's cacheable
 * data, one emission per response.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.CacheableObject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps MediaBrowseResponse to its data, or null
 */
@JvmInline
internal value class GetRowMappedFlow(private val source: Flow<MediaBrowseResponse>) :
    Flow<CacheableObject?> {
    override suspend fun collect(collector: FlowCollector<CacheableObject?>) {
        // Each collect call collects the source again through a fresh mapping collector.
        source.collect(GetRowMappedCollector(collector))
    }
}
