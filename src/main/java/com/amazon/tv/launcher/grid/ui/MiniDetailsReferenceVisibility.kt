package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.State

import com.amazon.tv.launcher.grid.viewmodel.GridCoordinate
import com.amazon.tv.launcher.grid.model.MiniDetailsModel

internal class MiniDetailsReferenceVisibility(
    private val shouldBeVisible: () -> Boolean,
    private val miniDetailsRef: State<Pair<MiniDetailsModel.MiniDetailsReference, GridCoordinate>>
) : () -> Pair<MiniDetailsModel.MiniDetailsReference, Boolean> {
  /**
   * Only the reference is read from the state. The stored coordinate is dropped and replaced by
   * shouldBeVisible() on each call.
   */
  override fun invoke(): Pair<MiniDetailsModel.MiniDetailsReference, Boolean> {
    val miniDetailsReference: MiniDetailsModel.MiniDetailsReference =
        miniDetailsRef.value.first
    return miniDetailsReference to shouldBeVisible()
  }
}
