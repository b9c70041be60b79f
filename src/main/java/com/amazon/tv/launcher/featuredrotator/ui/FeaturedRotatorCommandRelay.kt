/*
 * Forwards each command from the view model's viewCommand flow to the fragment's
 * handleViewCommand, in the order the commands are emitted.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

private class FeaturedRotatorCommandRelay(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment
) {
    suspend fun collect() {
        viewModel.viewCommand.collect { command ->
            fragment.handleViewCommand(command)
        }
    }
}
