/*
 * A flow collector that forwards each visible reference to the view model as a selection
 * interaction and drops pairs whose visible flag is false.
 */
package com.amazon.tv.launcher.grid.ui

import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class MiniDetailsSelectionCollector(
    private val viewModel: MiniDetailsViewModel
) : FlowCollector<Pair<MiniDetailsModel.MiniDetailsReference, Boolean>> {
  override suspend fun emit(value: Pair<MiniDetailsModel.MiniDetailsReference, Boolean>) {
    val miniDetailsReference = value.first
    // Pairs flagged not visible are ignored.
    if (!value.second) return

    // Reached only after the visibility check, so each visible emission sends one selection event.
    viewModel.onViewInteraction(
        MiniDetailsViewModel.ViewInteraction.MiniDetailsSelected(miniDetailsReference)
    )
  }
}
