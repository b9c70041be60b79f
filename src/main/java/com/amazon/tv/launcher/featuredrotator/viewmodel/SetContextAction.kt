/*
 * Moves the voice-view and Alexa interaction receivers from the old context to the new one, but
 * only on a real change while in foreground.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.content.Context

/** This a nested suspend lambda for [FeaturedRotatorViewModel.setContext]. */
internal class SetContextAction(
    private val old: Context?,
    private val context: Context,
    private val viewModel: FeaturedRotatorViewModel
) {
    fun invokeSuspend() {
        // A null old counts as a change and goes to unregisterReceiver.
        if (old != context && viewModel.onForeground.get()) {
            viewModel.voiceViewEventReceiver.unregisterReceiver(old)
            viewModel.voiceViewEventReceiver.registerReceiver(context)
            viewModel.alexaInteractionEventReceiver.unregisterReceiver(old)
            viewModel.alexaInteractionEventReceiver.registerReceiver(context)
        }
    }
}
