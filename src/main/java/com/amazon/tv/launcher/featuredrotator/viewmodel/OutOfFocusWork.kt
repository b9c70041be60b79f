package com.amazon.tv.launcher.featuredrotator.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

/**
 * When the Featured Rotator is Out of Focus, we have 2 kinds of work:
 *
 * If [isVideoPreviewEnabled] and the view model says a video should play, then whenever the selected item
 * changes (starting with the one we're already on), it is handed to the out-of-focus selected item collector.
 *
 * Otherwise, we should auto-rotate (if enabled) every autoRotateUnfocusedDelayMillis using [moveRight]
 * with its default argument, for as long as the scope is active.
 *
 * @param viewModel [FeaturedRotatorViewModel] containing the data we need
 * @param isVideoPreviewEnabled Is video preview enabled?
 */
internal suspend fun CoroutineScope.outOfFocusWork(
    viewModel: FeaturedRotatorViewModel,
    isVideoPreviewEnabled: Boolean
) {
    if (isVideoPreviewEnabled && viewModel.shouldPlayVideo()) {
        // collectLatest cancels the handling of the previous item when a new one arrives, and
        // suspends for as long as the flow runs. The return keeps auto-rotation from ever starting
        // in video mode.
        viewModel.selectedItem.collectLatest(outOfFocusSelectedItemCollector(viewModel))
        return
    }

    if (!viewModel.shouldAutoRotate()) {
        return
    }

    while (isActive) {
        // Read on every pass, so a changed delay applies from the next rotation.
        val autoRotateUnfocusedDelayMillis =
            viewModel.animationConfig.value.autoRotateUnfocusedDelayMillis
        delay(autoRotateUnfocusedDelayMillis)
        viewModel.moveRight()
    }
}
