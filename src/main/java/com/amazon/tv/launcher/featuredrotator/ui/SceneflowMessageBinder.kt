/*
 * Relays sceneflow messages from the view model to the fragment's broadcastMessage, with the
 * fragment as sender.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

internal class SceneflowMessageBinder(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment,
) {
    suspend fun bind() {
        // Plain collect handles each message in order, and bind stays suspended while collecting.
        viewModel.sceneflowMessage.collect { message ->
            fragment.broadcastMessage(message, fragment, null)
        }
    }
}
