package com.amazon.tv.launcher.navigation

import androidx.lifecycle.Lifecycle

/**
 * Pairs a value with the current lifecycle state.
 */
internal class FlowWhenAtLeastSuspendLambda<T> {
    /**
     * Never suspends; the state travels alongside the value so a later stage can filter.
     */
    suspend operator fun invoke(value: T, state: Lifecycle.State): Pair<T, Lifecycle.State> =
        value to state
}
