package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.SelectedItem
import com.amazon.tv.mediabrowse.model.FeaturedItem
import kotlinx.collections.immutable.ImmutableList

/**
 * Draws the carousel slots, the video view and one scrim variant; draws nothing during a pass
 * where the item list has changed.
 */
@Composable
fun Carousel(
    modifier: Modifier = Modifier,
    items: ImmutableList<FeaturedItem>,
    maxBackgroundHeightDp: Int,
    carouselState: CarouselState,
    selectedItemProvider: () -> SelectedItem,
    hasFocusState: State<Boolean>,
    shouldVideoBePausedProvider: () -> Boolean,
    voiceViewSpeechState: State<*>,
    alexaInteractingState: State<*>,
    shouldPauseWhenAlexaInteracting: () -> Boolean,
    expandTransition: Transition<*>,
    navLocationTransition: Transition<*>,
    animationConfig: FRAnimationConfig,
    interactionHandler: (Interaction) -> Unit,
    videoPlayStateTransition: Transition<*>,
    isGlobalFR: Boolean,
    uiConstants: FRUiConstants,
    externalLogoImageXOffset: State<Dp>,
    externalLogoImageAlpha: State<Float>,
    isBurton: State<Boolean>,
    isCraft: Boolean = false,
) {
    // This remember state updates synchronously with items.
    val remembvedItems = remember { mutableStateOf(items) }
    // False on first composition, because the remembered list starts as the current items.
    val hasItemsChanged = remembvedItems.value != items
    // Set while the carousel window is recalculated for new items; nothing is drawn meanwhile.
    var isCalculatingWindow by remember { mutableStateOf(false) }
    // Re-evaluated on every pass, so the flag also clears on any later recomposition with
    // unchanged items, not only when animateTo returns.
    isCalculatingWindow = hasItemsChanged
    // Stored after the comparison so the next pass sees these items as unchanged.
    if (hasItemsChanged) remembvedItems.value = items

    val selectedItem = selectedItemProvider.invoke()
    // Restarts whenever the selected item changes, cancelling any animateTo still running for the
    // previous one.
    LaunchedEffect(selectedItem) {
        carouselState.animateTo(selectedItem, items)

        // Reached only if animateTo finishes without being cancelled.
        isCalculatingWindow = false
    }

    val isFullScreenImage =
        FeaturedItem.ItemRenderType.FULL__SCREEN == selectedItem.item?.itemRenderType

    // Evaluated on every pass, including passes that return early below.
    val bgImageOffsetX = navLocationTransition.externalBgImageXOffset()
    val bgImageAlpha = navLocationTransition.externalBgImageAlpha()
    val bgImageScale = navLocationTransition.externalBgImageScale()

    // Skips all drawing until the window has been recalculated for the new items.
    if (isCalculatingWindow) {
        return
    }
    BoxWithConstraints(modifier = modifier) {
        val currentWindow = carouselState.currentCarouselWindow
        val slotStateTransitions =
            List(3) { carouselState.getSlotState(it).value.carouselSlotStateTransition() }
        WindowFocusListener(interactionHandler)
        CarouselItemGroup(
            parentScope = this,
            items = items,
            currentCarouselWindow = currentWindow,
            carouselState = carouselState,
            maxBackgroundHeightDp = maxBackgroundHeightDp,
            expandTransition = expandTransition,
            hasFocusStateProvider = hasFocusState,
            interactionHandler = interactionHandler,
            videoPlayStateTransition = videoPlayStateTransition,
            bgImageOffsetX = externalLogoImageXOffset,
            bgImageAlpha = externalLogoImageAlpha,
            externalBgImageXOffset = bgImageOffsetX,
            externalBgImageAlpha = bgImageAlpha,
            externalBgImageScale = bgImageScale,
            selectedItemProvider = selectedItemProvider,
            isGlobalFR = isGlobalFR,
            slotStateTransitions = slotStateTransitions,
            uiConstants = uiConstants,
            isBurton
        )
        // video view

        // Remembered so the provider is only re-created when selectedItemProvider changes
        val currentSelectedItemID = remember(selectedItemProvider) {
            {
                // Read when invoked rather than at composition, so the current selection is
                // returned each time.
                selectedItemProvider.invoke().itemID
            }
        }

        VideoView(
            maxWidth = this.maxWidth,
            animationConfig = animationConfig,
            uiConstants = uiConstants,
            videoPlayStateTransition = videoPlayStateTransition,
            expandTransition = expandTransition,
            selectedItemIDProvider = currentSelectedItemID,
            interactionHandler = interactionHandler,
            shouldVideoBePausedProvider = shouldVideoBePausedProvider,
            voiceViewSpeechState = voiceViewSpeechState,
            alexaViewState = alexaInteractingState,
            shouldPauseWhenAlexaInteracting = shouldPauseWhenAlexaInteracting,
            isCraft = isCraft,
            isBurtonEnabled = isBurton.value,
        )

        // scrim
        if (isBurton.value) {
            // Burton takes precedence over Jarvis Two; otherwise both the bottom and full-screen
            // scrims are drawn.
            BurtonScrimGroup(
                expandTransition,
                videoPlayStateTransition,
                navLocationTransition.scrimAlpha(),
                isCraft,
            )
        } else if (animationConfig.isJarvisTwoEnabled) {
            BottomScrimJarvisTwo(
                animationConfig,
                expandTransition,
                videoPlayStateTransition,
                2f,
            )
        } else {
            BottomScrim(
                animationConfig,
                expandTransition,
                maxBackgroundHeightDp,
                videoPlayStateTransition,
                2f,
                isFullScreenImage,
            )
            FullScreenScrim(
                animationConfig,
                expandTransition,
                maxBackgroundHeightDp,
                videoPlayStateTransition,
                2f,
            )
        }
    }
}
