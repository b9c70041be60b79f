package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects D-pad [KeyEvent]s and drives left/right navigation on key-down,
 * or restarts the focus work on any other action.
 */
internal class DPadEventCollector(private val model: FeaturedRotatorViewModel) : FlowCollector<KeyEvent> {
    override suspend fun emit(value: KeyEvent) {
        // Any key-down other than left moves right, not only DPAD_RIGHT.
        if (value.action == KeyEvent.ACTION_DOWN) {
            if (value.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                model.moveLeft()
            } else {
                model.moveRight(true)
            }
        } else {
            // Key-up and other actions restart focus work instead of navigating.
            model.startFocusWork(false)
        }
    }
}
