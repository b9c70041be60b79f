/*
 * Relays each message from the view model's sceneflowMessage flow to the fragment's
 * broadcastMessage, passing the fragment itself and null as the other arguments.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

private class FeaturedRotatorMessageRelay(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment
) {
    suspend fun collect() {
        viewModel.sceneflowMessage.collect { message ->
            fragment.broadcastMessage(message, fragment, null)
        }
    }
}
