/*
 * Starts the image-slot collector in the given scope, bound to this fragment's view model.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun FeaturedRotatorFragment.launchImageSlotCollectors(scope: CoroutineScope) {
    // With a null vm nothing is launched.
    vm?.let { model ->
        scope.launch {
            collectImageSlots(model, this@launchImageSlotCollectors)
        }
    }
}
