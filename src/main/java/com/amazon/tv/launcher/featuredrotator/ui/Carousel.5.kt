package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import com.amazon.tv.launcher.featuredrotator.viewmodel.ViewInteraction
import kotlinx.coroutines.delay

/**
 * Represents a single carousel item composition.
 */
@Composable
fun BoxScope.CarouselItem(
    slotIndex: Int,
    item: FeaturedRotatorMetadata.Item?,
    uiConstants: FRUiConstants,
    carouselState: CarouselState,
    maxBackgroundHeightDp: Int,
    expandTransition: Transition<ExpandState>,
    hasFocusState: State<Boolean>,
    backgroundStartXDp: Dp,
    interactionHandler: (ViewInteraction) -> Unit,
    videoPlayStateTransition: Transition<Boolean>,
    externalLogoImageXOffset: State<Float>,
    externalLogoImageAlpha: State<Float>,
    externalBgImageAlpha: State<Float>,
    externalBgImageScale: State<Float>,
    externalBgImageXOffset: State<Float>,
    selectedItemProvider: () -> SelectedItem,
    isGlobalFR: Boolean,
    itemCount: Int,
    slotStateTransition: Transition<SlotState>,
    isBurton: Boolean,
    backgroundZIndex: Float,
    logoZIndex: Float,
) {
    // A null item composes nothing and never reports a rotation as completed.
    val currentItem = item ?: return

    val slotState by carouselState.getSlotState(slotIndex)

    // Changing any key rebuilds the derived state. Transition states and the selected item are
    // read inside derivedStateOf, so they are tracked without being keys.
    val shouldCompose by
        remember(currentItem, hasFocusState.value, expandTransition.targetState, itemCount) {
            derivedStateOf {
                carouselState.currentCarouselWindow.shouldComposeItemImage(
                    slotIndex,
                    hasFocusState.value,
                    expandTransition.targetState,
                    slotStateTransition.currentState != slotStateTransition.targetState,
                    selectedItemProvider(),
                    itemCount,
                )
            }
        }

    if (shouldCompose) {
        // Keyed on item and slot state, so a change cancels any pending delay and restarts the
        // effect. A superseded rotation therefore never reports completion. When shouldCompose is
        // false, no completion is reported at all.
        LaunchedEffect(currentItem, slotState) {
            // Hidden or outgoing slots don't report a completed rotation
            if (slotState.isHiddenOrOutgoing()) return@LaunchedEffect

            // Wait for the incoming animation to finish before reporting the rotation as complete
            when {
                (slotState as? SlotState.Incoming)?.isAutoRotate == true -> delay(666L)

                (slotState as? SlotState.Incoming)?.isAutoRotate == false -> {
                    // Manual rotation waits 566 ms after video playback and 333 ms otherwise.
                    // Automatic rotation waits 666 ms. Any other visible state reports at once.
                    if ((slotState as? SlotState.Incoming)?.wasPlayingVideo == true) {
                        delay(566L)
                    } else {
                        delay(333L)
                    }
                }
            }
            interactionHandler(
                ViewInteraction.RotationCompleted
            )
        }

        // Stacking comes from the zIndex arguments rather than call order, so the logo draws above
        // the background only while logoZIndex is larger.
        BackgroundImage(
            Modifier.zIndex(backgroundZIndex),
            currentItem,
            uiConstants,
            maxBackgroundHeightDp,
            backgroundStartXDp,
            slotStateTransition,
            expandTransition,
            externalBgImageAlpha,
            externalBgImageXOffset,
            externalBgImageScale,
            interactionHandler,
            isGlobalFR,
            isBurton,
        )

        LogoImage(
            Modifier.zIndex(logoZIndex),
            slotIndex,
            uiConstants,
            carouselState,
            currentItem,
            expandTransition,
            slotStateTransition,
            videoPlayStateTransition,
            externalLogoImageXOffset,
            externalLogoImageAlpha,
            interactionHandler,
            isGlobalFR,
            isBurton,
        )
    }
}
