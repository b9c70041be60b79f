/*
 * Forwards each nullable media browse response downstream unchanged. It first stores
 * effect(counter, value) in the shared counter, so the effect sees the state left by the previous
 * value.
 */
package com.amazon.tv.launcher.navigation.domain

import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class StatefulEffectFlowCollector(
    private val counter: Ref.IntRef,
    private val effect: (Int, MediaBrowseResponse?) -> Int,
    private val downstream: FlowCollector<MediaBrowseResponse?>,
) : FlowCollector<MediaBrowseResponse?> {
    override suspend fun emit(value: MediaBrowseResponse?) {
        counter.element = effect(counter.element, value)
        downstream.emit(value)
    }
}
