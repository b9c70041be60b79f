/*
 * Clears the tracker's focused entry when neither this node nor any child holds focus.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.focus.FocusState

internal class FocusClearLambda(
    private val gridFocusTracker: FocusTracker,
) : (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        if (!it.hasFocus) {
            gridFocusTracker.clearFocused()
        }
    }
}
