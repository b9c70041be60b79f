/*
 * Clears the spoken description, then, when the pair says the mini details should show, reports
 * the render to the view model, waits out the video fade and puts the model's description into the
 * shared state for announcement.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.runtime.MutableState

import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel

import kotlinx.coroutines.delay

/**
 * Milliseconds to wait after the render report, so the description is set only once the fade has
 * had time to draw.
 */
private const val VIDEO_FADE_DURATION = 1500L

internal class MiniDetailsAnnouncer(
    private val viewModel: MiniDetailsViewModel,
    private val announcedDescription: MutableState<String>
) : suspend (Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean>) -> Unit {
  override suspend fun invoke(pair: Pair<MiniDetailsModel.MiniDetailsPresentationModel, Boolean>) {
    val miniDetailsCoordinate: MiniDetailsModel.MiniDetailsPresentationModel = pair.first
    val shouldBeVisible: Boolean = pair.second

    //clear the previous description
    announcedDescription.value = ""
    if (shouldBeVisible) {
      viewModel.onViewInteraction(
          MiniDetailsViewModel.ViewInteraction.MiniDetailsRendered(miniDetailsCoordinate))
      // allow time for the next draw before announcing the description
      delay(VIDEO_FADE_DURATION)
      announcedDescription.value = miniDetailsCoordinate.contentDescription ?: ""
    }
  }
}
