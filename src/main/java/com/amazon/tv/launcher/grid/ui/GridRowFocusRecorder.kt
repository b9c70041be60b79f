/*
 * Focus callback that writes into the shared rowHasFocus state whether the row or any of its
 * descendants holds focus.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

class GridRowFocusRecorder(
    private val rowHasFocus: MutableState<Boolean>
) :
    (FocusState) -> Unit {
    override fun invoke(it: FocusState) {
        rowHasFocus.value = it.hasFocus
    }

}
