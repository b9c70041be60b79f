/*
 * Cold flow over an upstream pair flow; each collect starts a fresh upstream collection routed
 * through the filtering collector, so only pairs meeting the minimum state arrive.
 */
package com.amazon.tv.launcher.navigation

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the upstream pairs whose lifecycle state is at least [minStateInlined].
 */
internal class FlowWhenAtLeastFilterFlow<T>(
    private val thisUnsafeTransformInlined: Flow<Pair<T, Lifecycle.State>>,
    private val minStateInlined: Lifecycle.State,
) : Flow<Pair<T, Lifecycle.State>> {
    override suspend fun collect(collector: FlowCollector<Pair<T, Lifecycle.State>>) {
        // Emissions and suspension pass straight through, with nothing buffered here.
        thisUnsafeTransformInlined.collect(
            FlowWhenAtLeastFilterCollector(
                collector,
                minStateInlined
            )
        )
    }
}
