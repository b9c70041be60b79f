/*
 * Maps collected key events to rotator navigation: key-down moves the selection, and any other
 * action calls startFocusWork(false).
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.view.KeyEvent

import kotlinx.coroutines.flow.FlowCollector

internal class DPadKeyCollector(
        private val model: FeaturedRotatorViewModel
    ) : FlowCollector<KeyEvent> {
        override suspend fun emit(value: KeyEvent) {
            if (value.action == KeyEvent.ACTION_DOWN) {
                if (value.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    model.moveLeft()
                } else {
                    // Every key-down other than DPAD_LEFT lands here, so any key code moves right.
                    model.moveRight(true)
                }
            } else {
                model.startFocusWork(false)
            }
        }
    }
