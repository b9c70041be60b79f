/*
 * Filters value-and-lifecycle-state pairs, forwarding a pair downstream only when its state meets
 * the minimum and dropping the rest.
 */
package com.amazon.tv.launcher.navigation

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the pairs whose lifecycle state is at least [minStateInlined].
 */
internal class FlowWhenAtLeastFilterCollector<T>(
    private val downstream: FlowCollector<Pair<T, Lifecycle.State>>,
    private val minStateInlined: Lifecycle.State,
) : FlowCollector<Pair<T, Lifecycle.State>> {
    override suspend fun emit(value: Pair<T, Lifecycle.State>) {
        val minState = minStateInlined
        // States are ordered: with a STARTED minimum, RESUMED passes and CREATED is dropped.
        if (value.second.isAtLeast(minState)) {
            downstream.emit(value)
        }
    }
}
