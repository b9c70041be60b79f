/*
 * Forwards every view command from the view model to the fragment's handleViewCommand, in emission
 * order.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

internal class ViewCommandBinder(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment,
) {
    suspend fun bind() {
        // Unlike collectLatest, a slow command delays the later ones.
        viewModel.viewCommand.collect { command ->
            fragment.handleViewCommand(command)
        }
    }
}
