/*
 * Starts five separate coroutines in the given scope, one for each collector, so a collector that
 * never returns does not block the others; cancelling the scope stops all of them.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches one collector per view model flow in [scope], if the view model is set.
 */
internal fun FeaturedRotatorFragment.launchViewModelCollectors(scope: CoroutineScope) {
    // If vm is null, none of the five start.
    vm?.let { model ->
        scope.launch {
            collectPrimary(model, this@launchViewModelCollectors)
        }
        scope.launch {
            collectSecondary(model, this@launchViewModelCollectors)
        }
        scope.launch {
            collectTertiary(model, this@launchViewModelCollectors)
        }
        scope.launch {
            collectSelectedItem(model, this@launchViewModelCollectors)
        }
        scope.launch {
            collectFocusState(model, this@launchViewModelCollectors)
        }
    }
}
