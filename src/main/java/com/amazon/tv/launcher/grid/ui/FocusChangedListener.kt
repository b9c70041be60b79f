/*
 * Forwards Compose focus changes on the grid to the grid view model as a GridFocusChanged
 * interaction.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.focus.FocusState

import com.amazon.tv.launcher.grid.viewmodel.SimpleGridPageViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction

internal class FocusChangedListener(private val viewModel: SimpleGridPageViewModel) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Only hasFocus is passed, which is true when the grid itself or any child has focus.
        viewModel.gridViewModel.onViewInteraction(ViewInteraction.GridFocusChanged(focusState.hasFocus))
    }
}
