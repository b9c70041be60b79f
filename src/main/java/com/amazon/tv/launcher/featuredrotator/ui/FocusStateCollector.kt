/*
 * Calls the fragment's updateFrSemantics with every value that the view model's hasFocus flow
 * emits.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until hasFocus completes or the calling coroutine is cancelled.
 */
internal suspend fun collectFocusState(
    model: FeaturedRotatorViewModel,
    fragment: FeaturedRotatorFragment
) =
    model.hasFocus.collectLatest { hasFocus ->
        fragment.updateFrSemantics(hasFocus)
    }
