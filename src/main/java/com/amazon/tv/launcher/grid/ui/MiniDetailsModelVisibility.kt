package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.model.MiniDetailsModel

internal class MiniDetailsModelVisibility(
    private val shouldBeVisible: () -> Boolean,
    private val modelCoordinatePair: State<MiniDetailsModel.MiniDetailsCoordinate>
) : () -> Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean> {
  /**
   * Only the coordinate's model is kept. The visibility flag comes from shouldBeVisible() on every
   * call, not from the state.
   */
  override fun invoke(): Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean> {
    val miniDetailsModel: MiniDetailsModel.MiniDetailsPresentationModel =
        modelCoordinatePair.value.model
    return miniDetailsModel to shouldBeVisible()
  }
}
