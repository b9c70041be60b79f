/*
 * Pass-through collector that forwards each merged navigation state unchanged downstream, adding
 * no filtering, buffering or transformation.
 */
package com.amazon.tv.launcher.navigation

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationStateCollector(
    private val downstream: FlowCollector<NavigationController.NavigationState>,
) :
    FlowCollector<NavigationController.NavigationState> {

    override suspend fun emit(mergedNavigationState: NavigationController.NavigationState) {
        downstream.emit(mergedNavigationState)
    }
}
