/*
 * Drops the lifecycle state from each incoming pair and forwards only the value, with no filtering
 * of its own.
 */
package com.amazon.tv.launcher.navigation

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards the first component of each pair.
 */
internal class FlowWhenAtLeastMapCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<Pair<T, Lifecycle.State>> {
    override suspend fun emit(value: Pair<T, Lifecycle.State>) {
        downstream.emit(value.first)
    }
}
