/*
 * Reports to the view model, as a view interaction, that the UI has been updated for the given
 * far-field flag.
 */
package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction

fun notifyFarFieldUIUpdated(viewModel: GridViewModel, farField: Boolean){
    viewModel.onViewInteraction(ViewInteraction.FarFieldUIUpdated(farField))
}
