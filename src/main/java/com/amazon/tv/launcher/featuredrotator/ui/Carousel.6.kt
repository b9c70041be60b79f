package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import kotlinx.collections.immutable.ImmutableList

@Composable
private fun BoxWithConstraintsScope.CarouselItemGroup(
  items: ImmutableList<FeaturedRotatorMetadata.Item>,
  currentWindow: CarouselState.CarouselWindow,
  carouselState: CarouselState,
  maxBackgroundHeightDp: Int,
  expandTransition: Transition<Boolean>,
  hasFocusState: State<Boolean>,
  interactionHandler: (() -> Unit) -> Unit,
  videoPlayStateTransition: Transition<*>,
  externalLogoImageXOffset: State<Float>,
  externalLogoImageAlpha: State<Float>,
  externalBgImageXOffset: State<Float>,
  externalBgImageAlpha: State<Float>,
  externalBgImageScale: State<Float>,
  selectedItemProvider: () -> FeaturedRotatorMetadata.Item?,
  isGlobalFR: Boolean,
  slotTransitions: List<Transition<Boolean>>,
  uiConstants: FRUiConstants,
  isBurton: State<Boolean>,
) {
  val carouselGroupAlpha = carouselGroupAlpha(videoPlayStateTransition, expandTransition)

  Box(
    modifier = Modifier.graphicsLayer { alpha = carouselGroupAlpha.value },
    contentAlignment = Alignment.TopStart,
  ) {
    // One carousel item per visible slot
    repeat(3) { slotIndex ->
      val itemIndex = currentWindow.slotsToItemIndex[slotIndex].toInt()
      // getOrNull gives a null item when the window points past the list, so with fewer than three
      // items a slot still renders with no item.
      val item = items.getOrNull(itemIndex)

      // slotTransitions and slotsToItemIndex must each hold at least three entries, one per slot.
      CarouselItem(
        index = slotIndex,
        item = item,
        uiConstants = uiConstants,
        carouselState = carouselState,
        maxBackgroundHeightDp = maxBackgroundHeightDp,
        expandTransition = expandTransition,
        hasFocusState = hasFocusState,
        maxSidePaddingDp = -96.dp,
        interactionHandler = interactionHandler,
        videoPlayStateTransition = videoPlayStateTransition,
        externalLogoImageXOffset = externalLogoImageXOffset,
        externalLogoImageAlpha = externalLogoImageAlpha,
        externalBgImageAlpha = externalBgImageAlpha,
        externalBgImageScale = externalBgImageScale,
        externalBgImageXOffset = externalBgImageXOffset,
        selectedItemProvider = selectedItemProvider,
        isGlobalFR = isGlobalFR,
        itemsCount = items.size,
        slotTransition = slotTransitions[slotIndex],
        isBurton = isBurton.value,
        minScale = 1f,
        maxScale = 3f,
      )
    }
  }
}

@Composable
fun FullScreenScrim(
  animationConfig: FRAnimationConfig,
  expandTransition: Transition<Boolean>,
  maxBackgroundHeightDp: Int,
  videoPlayStateTransition: Transition<*>,
  zIndex: Float,
) {
  val scrimAlpha = fullScreenScrimAlpha(expandTransition, animationConfig)

  // The scrim overlaps the background by 20dp and reaches down to 540dp. For example,
  // maxBackgroundHeightDp = 400 gives a height of 160dp at y = 380dp.
  Box(
    modifier = Modifier
      .height((540 - maxBackgroundHeightDp + 20).dp)
      .fillMaxWidth()
      .zIndex(zIndex)
      .offset(y = maxBackgroundHeightDp.dp - 20.dp)
      .drawWithCache {
        // The alpha is read at draw time, so changes redraw without recomposing.
        onDrawBehind {
          // The scrim is skipped while the video play transition is running, and reappears once it
          // settles.
          if (!videoPlayStateTransition.isRunning) {
            drawRect(color = Color.Black, alpha = scrimAlpha.value)
          }
        }
      },
  )
}
