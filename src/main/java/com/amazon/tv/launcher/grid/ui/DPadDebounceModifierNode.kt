/*
 * Swallows D-pad presses along one axis when a scroll debouncer says they should be dropped. Other
 * keys and allowed presses pass on to other handlers. Each event on the axis first tells the
 * debouncer whether the key is auto-repeating, then a key-down is consumed if shouldDebounce
 * returns true.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.KeyInputModifierNode
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll

internal class DPadDebounceModifierNode(var isVertical: Boolean, var debounceScroll: DebounceBasedOnScroll) : Modifier.Node(), KeyInputModifierNode {
    override fun onKeyEvent(event: KeyEvent): Boolean {
        if (isVertical) {
            if ((event.key != Key.DirectionDown) && (event.key != Key.DirectionUp)) {
                return false
            }
        }
        if (!isVertical) {
            if ((event.key != Key.DirectionLeft) && (event.key != Key.DirectionRight)) {
                return false
            }
        }
        // A repeat count above zero means the key is held down, so scrolling is reported as
        // continuous. This runs for key-up events too.
        debounceScroll.setContinuousScrolling(event.nativeKeyEvent.repeatCount > 0)
        // Only key-down is consumed, and key-up of the same key always passes through.
        if (event.type == KeyEventType.KeyDown && debounceScroll.shouldDebounce()) {
            return true
        }
        return false
    }

    /**
     * Nothing is taken before child nodes see the event.
     */
    override fun onPreKeyEvent(event: KeyEvent): Boolean = false
}
