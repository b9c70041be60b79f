/*
 * Suspends for the whole life of the flow, routing each view interaction through a
 * ViewInteractionCollector.
 */
package com.amazon.tv.launcher.navbar.viewmodel

import kotlinx.coroutines.flow.SharedFlow

internal suspend fun NavBarViewModel.collectViewInteractions(flow: SharedFlow<NavBarViewInteraction>) {
    flow.collect(ViewInteractionCollector(this))
}
