/*
 * Wraps a source flow so that each collection goes through GetInternalMapCollector, checking
 * values against clazz and ref; nothing runs until the flow is collected.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KClass

internal class GetInternalMapFlow<T>(
        private val source: Flow<Any?>,
        private val clazz: KClass<*>,
        private val ref: String) : Flow<MediaBrowseResponse> {

    override suspend fun collect(collector: FlowCollector<MediaBrowseResponse>) {
        return source.collect(GetInternalMapCollector<T>(collector, clazz, ref))
    }
}
