/*
 * Feeds each UI state to the fragment's group semantics and, on a Success state with a node,
 * initialises its metrics.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FRState
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

import kotlinx.coroutines.flow.collectLatest

internal class UiDataBinder(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment,
) {
    suspend fun bind() {
        // collectLatest cancels the handling of a state when a newer one arrives before it
        // finishes.
        viewModel.uiData.collectLatest { frState ->
            fragment.updateGroupSemantics(frState)
            if (frState is FRState.Success) {
                fragment.node?.let { fragment.frMetricalytics.initialize(it) }
            }
        }
    }
}
