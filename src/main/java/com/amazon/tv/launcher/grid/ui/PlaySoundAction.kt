/*
 * Calls playSound only when the view model is a GridViewModel; otherwise does nothing.
 */
package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel

internal class PlaySoundAction(
    private val viewModel: IGridViewModel,
) : () -> Unit {
    override fun invoke() {
        (viewModel as? GridViewModel)?.playSound()
    }
}
