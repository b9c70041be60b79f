package com.amazon.tv.launcher.common.ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyInputModifierNode

/**
 * Node that consumes repeated DPAD right presses while its speed bump is raised. The speed bump is
 * raised when DPAD right is released and lowered on the first key down of a new press.
 *
 * @param enabled Whether the speed bump is enabled
 */
class MenuSpeedBumpNode(var enabled: Boolean = true,) : Modifier.Node(), KeyInputModifierNode {

    private var raiseSpeedBump = false

    /**
     * Events are only handled in the preview pass, so the bubble pass never consumes them.
     */
    override fun onKeyEvent(event: KeyEvent): Boolean = false

    override fun onPreKeyEvent(keyEvent: KeyEvent): Boolean {
        if (enabled && keyEvent.isRightDpad()) {
            // When the key is released, the speed bump is raised
            if (!keyEvent.isDownPress()) {
                // Any right event that is not a key down, such as a release, raises the bump.
                raiseSpeedBump = true
                return false

            }

            // When the key is first pressed, the speed bump is lowered
            if (keyEvent.nativeKeyEvent.repeatCount == 0) {
                // After a fresh press lowers the bump, repeats of that held press pass through
                // until the next release.
                raiseSpeedBump = false
                return false
            }

            // Repeated presses are consumed while the speed bump is still raised
            if (keyEvent.nativeKeyEvent.repeatCount > 0) return raiseSpeedBump
        }

        return false
    }
}
