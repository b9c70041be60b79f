/*
 * Mirrors each UI state onto the fragment. Every state refreshes the group semantics, and Success
 * also initializes frMetricalytics with the fragment's node.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FRState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import kotlinx.coroutines.flow.collectLatest

private class FeaturedRotatorUiDataRelay(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment,
) {
    suspend fun collect() {
        // collectLatest cancels the handling of an older state if a newer one arrives first.
        viewModel.uiData.collectLatest { state ->
            fragment.updateGroupSemantics(state)
            if (state is FRState.Success) {
                // Skipped when the fragment has no node.
                fragment.node?.let(fragment.frMetricalytics::initialize)
            }
        }
    }
}
