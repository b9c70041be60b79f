/*
 * Turns an upstream flow of pairs into a flow of bare values; every collect re-collects the
 * upstream through the mapping collector, so states never reach downstream.
 */
package com.amazon.tv.launcher.navigation

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the first components of the upstream pairs.
 */
internal class FlowWhenAtLeastMapFlow<T>(private val thisUnsafeTransformInlined: Flow<Pair<T, Lifecycle.State>>) :
    Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        thisUnsafeTransformInlined.collect(
            FlowWhenAtLeastMapCollector(
                collector,
            )
        )
    }
}
