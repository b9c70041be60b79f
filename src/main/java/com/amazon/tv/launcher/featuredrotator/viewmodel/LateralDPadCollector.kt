/*
 * Turns collected key events into view model calls: a key-down for DPAD_LEFT moves left, any other
 * key-down moves right, and every non-down action restarts focus work.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent

import kotlinx.coroutines.flow.FlowCollector

internal class LateralDPadCollector(
    private val viewModel: FeaturedRotatorViewModel,
) : FlowCollector<KeyEvent> {
    override suspend fun emit(value: KeyEvent) {
        // Action 0 is KeyEvent.ACTION_DOWN.
        if (value.action == 0) {
            if (value.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The suspending move finishes before the next key is collected.
                viewModel.moveLeft()
            } else {
                viewModel.moveRight(true)
            }
        } else {
            viewModel.startFocusWork(false)
        }
    }
}
