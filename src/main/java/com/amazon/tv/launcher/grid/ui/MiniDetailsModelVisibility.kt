/*
 * Pairs the presentation model held in the state with a fresh answer from the visibility
 * predicate. Both are read anew on each call, so the result follows later changes to either.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel

internal class MiniDetailsModelVisibility(
    private val shouldBeVisible: () -> Boolean,
    private val modelCoordinatePair: State<MiniDetailsViewModel.ModelCoordinatePair>
) : () -> Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean> {
  override fun invoke(): Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean> {
    val miniDetailsModel: MiniDetailsModel.MiniDetailsPresentationModel =
        modelCoordinatePair.value.model
    return miniDetailsModel to shouldBeVisible()
  }
}
