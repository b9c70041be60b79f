/*
 * Draws a titled, horizontally scrolling row of live-channel cards from a TileRowComponentState.
 * The Row itself is the focusable element and handles the D-pad. Key handling reads selectedIndex
 * from the state, moves it through state.updateSelectedIndex, and reports focus, click, menu and
 * egress events to the ViewInteractionHandler. A LaunchedEffect keyed on selectedIndex animates
 * the scroll so the selected card lines up at the leading edge. Each card scales up only while it
 * is selected and the row holds focus. isCraftUx chooses between the Charcoal StandardCard path
 * and the legacy LiveCard path, together with their sizes, spacing and animation specs.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.compose

import android.view.SoundEffectConstants
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp

import com.amazon.charcoaldesign.compose.component.atom.BottomGradient
import com.amazon.charcoaldesign.compose.component.atom.LiveBadge
import com.amazon.charcoaldesign.compose.component.molecule.CardDimensions
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.style.CharcoalCardAnimations
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.corev2.ui.common.card
import com.amazon.tv.livetv.corev2.ui.common.compose.CurrentTimeProvider
import com.amazon.tv.livetv.corev2.ui.common.compose.LiveCard
import com.amazon.tv.livetv.corev2.ui.common.compose.LiveChannelInfo
import com.amazon.tv.livetv.corev2.ui.common.compose.LocalCurrentTime
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowEgressDirection
import com.amazon.tv.livetv.corev2.ui.tilerow.TileRowInteraction
import com.amazon.tv.livetv.corev2.ui.tilerow.model.StationTileData
import com.amazon.tv.livetv.corev2.ui.tilerow.model.TileRowComponentState
import com.amazon.tv.livetv.corev2.ui.tilerow.model.TileRowData
import com.amazon.tv.livetv.corev2.ui.tilerow.model.calculateCurrentProgress
import com.amazon.tv.livetv.corev2.ui.util.horizontalCardMotionTweenSpec

/**
 * Sends a menu interaction for the tile at selectedIndex and always reports the key as consumed.
 * selectedIndex must lie within allData, or the list lookup throws. It is only reached on KeyUp of
 * Key.Menu.
 */
private fun menuKeyHandler(view: ViewInteractionHandler, allData: List<StationTileData>, selectedIndex: Int): Boolean {
    view.onViewInteraction(
        TileRowInteraction.TileMenuButtonInteraction(
            tile = allData[selectedIndex]
        )
    )
    return true
}

/**
 * The focusRequester is attached to the row and requested again by whichever card becomes focused.
 * Callers that need to move focus into the row should pass their own instance.
 */
@Composable
fun LiveCardTileRow(
    state: TileRowComponentState,
    modifier: Modifier = Modifier,
    onCompositionComplete: (TileRowData) -> Unit = {},
    focusRequester: FocusRequester = FocusRequester(),
    interactionHandler: ViewInteractionHandler,
    // Switches the row to the Charcoal card styling and animations
    isCraftUx: Boolean = false,
) {
    val componentId = state.componentId
    val tileRowData = state.tileRowData
    val allTileData = tileRowData.stations

    // An empty station list renders nothing and returns before the trailing LaunchedEffect, so
    // onCompositionComplete is not called for it. This also keeps the allTileData[selectedIndex]
    // lookups below from running on an empty list.
    if (allTileData.isEmpty()) return

    // cardHeight serves as the per-card scroll step and sets the row height, which is four fifths
    // of it. Under craft UX it takes the Charcoal card's StandardWidth.
    val cardHeight = if (isCraftUx) CardDimensions.StandardWidth.dp else 168.dp
    val spaceBetweenCards = if (isCraftUx) CharcoalSpacing.SpacingSmall.dp else CharcoalSpacing.Spacing3XSmall.dp
    // Leading inset before the first card; the Spacer below subtracts one spacing from it to allow
    // for the gap that spacedBy inserts.
    val contentPadding = 26.dp

    // Local UI state fed by onFocusChanged. Combined with selectedIndex, it decides which card
    // enlarges, so no card is enlarged while focus is outside the row.
    var rowHasFocus by remember { mutableStateOf(false) }
    val selectedIndex = state.selectedIndex
    val scrollState: ScrollState = rememberScrollState()
    val density = LocalDensity.current
    // Scroll step per card, including the spacing between cards
    val cardHeightWithSpacing = with(density) {
        // Each part is rounded to pixels separately before adding. For example, at density 2 with
        // a 4dp spacing, the step is 336 + 8 = 344 px.
        cardHeight.roundToPx() + spaceBetweenCards.roundToPx()
    }
    // LaunchedEffect to perform the scroll when selectedIndex changes
    LaunchedEffect(selectedIndex) {
        // The target grows linearly with the index: index 3 with a 344 px step scrolls to 1032 px,
        // which puts that card where the first card started. The 742dp trailing spacer leaves
        // enough scroll range for the last cards to reach that position.
        val targetScrollPosition = selectedIndex * cardHeightWithSpacing
        // A new selectedIndex relaunches the effect, which cancels any scroll still animating and
        // starts from the current position. Changes to isCraftUx or density alone do not rerun it.
        scrollState.animateScrollTo(
            targetScrollPosition,
            animationSpec = if (isCraftUx) {
                // The Charcoal scroll spec is cast so it can be passed where animateScrollTo
                // expects a Float spec.
                @Suppress("UNCHECKED_CAST")
                (CharcoalCardAnimations.SCROLL_HORIZONTAL as AnimationSpec<Float>)
            } else {
                horizontalCardMotionTweenSpec
            }
        )
    }

    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is drawn outside AnimatedContent and reacts to rowHasFocus, so it does not
        // take part in the row's fade.
        RowTitleWithAnimatedOffset(
            tileRowData.title,
            rowHasFocus,
            isCraftUx
        )
        // The content key is the whole tileRowData. When the title is unchanged, new data swaps in
        // with no transition. When the title changes, the old row fades out over 150 ms while the
        // new one waits 150 ms and then fades in over 200 ms, 350 ms in all.
        AnimatedContent(targetState = tileRowData, transitionSpec = {
            if (initialState.title == targetState.title) {
                ContentTransform(EnterTransition.None, ExitTransition.None)
            } else {
                val fadeInTime = 200
                val fadeInDelay = 150
                val fadeOutTime = 150
                ContentTransform(
                    fadeIn(tween(durationMillis = fadeInTime, delayMillis = fadeInDelay)),
                    fadeOut(tween(durationMillis = fadeOutTime))
                )
            }
        }, label = "Component appearance") { animationAwareStationData ->
            val view = LocalView.current
            // The cards do not handle keys themselves; every key event for the row is decided here
            // against the current selectedIndex.
            Row(
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .onFocusChanged {
                        // Only gaining focus is reported, and it carries the currently selected
                        // tile. Losing focus just clears rowHasFocus.
                        rowHasFocus = it.hasFocus
                        if (rowHasFocus) {
                            interactionHandler.onViewInteraction(
                                TileRowInteraction.TileFocusChanged(
                                    tile = allTileData[selectedIndex],
                                    hasFocus = true,
                                    componentId = componentId
                                )
                            )
                        }
                    }
                    .focusable()
                    .semantics {
                        // The collection size comes from the data being shown in this animated
                        // content, while key handling bounds-checks against allTileData from the
                        // current state.
                        collectionInfo = CollectionInfo(1, animationAwareStationData.stations.size)
                    }
                    .onKeyEvent { keyEvent ->
                        if (keyEvent.type == KeyEventType.KeyDown) {
                            // Branch order matters. The edge cases for Left and Right must come
                            // before the general moves, so that a press at either end is swallowed
                            // without changing the index.
                            when {
                                (keyEvent.key == Key.DirectionLeft && selectedIndex == 0) -> {
                                    // Consuming Left on the first card keeps focus from leaving
                                    // the row sideways.
                                    return@onKeyEvent true
                                }

                                (keyEvent.key == Key.DirectionLeft) -> {
                                    // Moving left from index 2 gives index 1. The clamp at 0 only
                                    // matters if the edge check above were bypassed.
                                    val newIndex = (selectedIndex - 1).coerceAtLeast(0)
                                    // Updating the state recomposes with the new selectedIndex,
                                    // which restarts the scroll effect and moves the enlarged
                                    // card.
                                    state.updateSelectedIndex(newIndex)
                                    view.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT)
                                    interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileFocusChanged(
                                            tile = allTileData[newIndex],
                                            hasFocus = true,
                                            componentId = componentId
                                        )
                                    )
                                    return@onKeyEvent true
                                }

                                (keyEvent.key == Key.Back) -> {
                                    // Back on the first card is not consumed, so outer handlers
                                    // receive it. From any other card it jumps to index 0 and is
                                    // consumed.
                                    if (selectedIndex == 0) {
                                        return@onKeyEvent false
                                    }

                                    state.updateSelectedIndex(0)
                                    view.playSoundEffect(SoundEffectConstants.NAVIGATION_LEFT)
                                    interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileFocusChanged(
                                            tile = allTileData[0],
                                            hasFocus = true,
                                            componentId = componentId
                                        )
                                    )
                                    return@onKeyEvent true
                                }

                                (keyEvent.key == Key.DirectionRight && selectedIndex == allTileData.size - 1) -> {
                                    // With five stations, Right at index 4 is swallowed and the
                                    // index stays at 4.
                                    return@onKeyEvent true
                                }

                                (keyEvent.key == Key.DirectionRight) -> {
                                    // Moving right from index 1 gives index 2. The clamp caps the
                                    // result at the last station.
                                    val newIndex =
                                        (selectedIndex + 1).coerceAtMost(allTileData.size - 1)
                                    state.updateSelectedIndex(newIndex)
                                    // Unlike the Left branch, the focus event is sent before the
                                    // navigation sound plays.
                                    interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileFocusChanged(
                                            tile = allTileData[newIndex],
                                            hasFocus = true,
                                            componentId = componentId
                                        )
                                    )
                                    view.playSoundEffect(SoundEffectConstants.NAVIGATION_RIGHT)
                                    return@onKeyEvent true
                                }

                                (keyEvent.key == Key.DirectionUp) -> {
                                    // The handler's result decides consumption, so when it
                                    // declines the egress, normal focus search can still move
                                    // focus upward.
                                    return@onKeyEvent interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileRowEgress(
                                            direction = TileRowEgressDirection.UP,
                                            componentId = componentId
                                        )
                                    )
                                }

                                (keyEvent.key == Key.DirectionDown) -> {
                                    // Down follows the same rule as Up: the key is consumed only
                                    // if the handler accepts the egress.
                                    return@onKeyEvent interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileRowEgress(
                                            direction = TileRowEgressDirection.DOWN,
                                            componentId = componentId
                                        )
                                    )
                                }

                                (keyEvent.key == Key.DirectionCenter) -> {
                                    // The click carries the composition's context together with
                                    // the selected tile.
                                    interactionHandler.onViewInteraction(
                                        TileRowInteraction.TileClicked(
                                            context = context,
                                            tile = allTileData[selectedIndex]
                                        )
                                    )
                                    view.playSoundEffect(SoundEffectConstants.CLICK)
                                    return@onKeyEvent true
                                }

                                else -> {
                                    // Keys not matched on KeyDown, including the Menu key, pass on
                                    // unconsumed. The function returns here, so the KeyUp block
                                    // below never sees a KeyDown event.
                                    return@onKeyEvent false
                                }
                            }
                        }

                        // Menu acts on key release rather than on key press.
                        if (keyEvent.type == KeyEventType.KeyUp) {
                            when {
                                (keyEvent.key == Key.Menu) -> {
                                    return@onKeyEvent menuKeyHandler(
                                        interactionHandler,
                                        allTileData,
                                        selectedIndex
                                    )
                                }

                                else -> {}
                            }
                        }
                        // Any KeyUp other than Menu is not consumed.
                        return@onKeyEvent false
                    }
                    .horizontalScroll(scrollState)
                    // 80% of the card height
                    .height(cardHeight * 4 / 5),
                horizontalArrangement = Arrangement.spacedBy(spaceBetweenCards),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Because spacedBy also adds a gap after this Spacer, the first card starts
                // exactly contentPadding in: 22dp plus a 4dp gap gives 26dp.
                Spacer(Modifier.width(contentPadding - spaceBetweenCards))

                // The cards iterate the animated content's stations, so an outgoing row keeps
                // drawing its own cards while it fades.
                animationAwareStationData.stations.forEachIndexed { index, tileData ->
                    val isFocused = selectedIndex == index && rowHasFocus
                    // A focused card targets a 1.33 scale and every other card targets 1. Under
                    // craft UX the spec depends on direction, using the scale-up spec when growing
                    // and the scale-down spec when shrinking.
                    val scale = animateFloatAsState(
                        targetValue = if (isFocused) 1.33f else 1f,
                        animationSpec = if (isCraftUx) {
                            @Suppress("UNCHECKED_CAST")
                            ((if (isFocused) CharcoalCardAnimations.SCALE_UP else CharcoalCardAnimations.SCALE_DOWN) as AnimationSpec<Float>)
                        } else {
                            horizontalCardMotionTweenSpec
                        },
                        label = "LiveCard Scale",
                    )
                    // The provider supplies LocalCurrentTime, which the progress calculation
                    // reads.
                    CurrentTimeProvider {
                        if (isCraftUx) {
                            // The image is requested at the Charcoal standard card size to match
                            // the card it fills.
                            val imagePainter = com.amazon.tv.livetv.corev2.ui.common.compose.rememberGlidePainter(
                                url = tileData.widescreenImageUrl,
                                targetWidth = com.amazon.charcoaldesign.compose.component.molecule.CardDimensions.StandardWidth,
                                targetHeight = com.amazon.charcoaldesign.compose.component.molecule.CardDimensions.StandardHeight
                            )

                            // This card has no scale parameter; its focused look comes from the
                            // card modifier, which receives isFocused.
                            com.amazon.charcoaldesign.compose.component.molecule.StandardCard(
                                painter = imagePainter,
                                contentDescription = tileData.contentDescription,
                                viewInteractionHandler = interactionHandler,
                                modifier = Modifier
                                    .card(
                                        isFocused = isFocused
                                    )
                                    .semantics {
                                        // The card is marked focused for semantics, and its test
                                        // tags are exposed as resource IDs.
                                        focused = isFocused
                                        testTagsAsResourceId = true
                                        // Row 0 and column index, each with span 1, matching the
                                        // one-row CollectionInfo set on the row.
                                        collectionItemInfo = CollectionItemInfo(0, 1, index, 1)
                                    }
                                    .testTag("LiveCard.ImageCard.$index")
                            ) {
                                // When a card becomes the focused one, it requests focus on the
                                // shared requester, which is the row. Cards that drop out of focus
                                // call freeFocus on that same requester.
                                LaunchedEffect(isFocused) {
                                    if (isFocused) {
                                        focusRequester.requestFocus()
                                    } else {
                                        focusRequester.freeFocus()
                                    }
                                }
                                // The gradient sits under the badge and the channel info, which
                                // are drawn after it.
                                BottomGradient(modifier = Modifier.align(Alignment.BottomCenter))

                                LiveBadge(
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .padding(
                                            top = com.amazon.charcoaldesign.compose.style.CharcoalSpacing.SpacingXSmall.dp,
                                            end = com.amazon.charcoaldesign.compose.style.CharcoalSpacing.SpacingXSmall.dp
                                        )
                                )

                                val name = tileData.displayName
                                // Progress is recomputed whenever the provided current time
                                // changes, which keeps the bar moving without new tile data.
                                val progress = tileData.calculateCurrentProgress(LocalCurrentTime.current)
                                LiveChannelInfo(
                                    name,
                                    tileData.isFavorite,
                                    progress,
                                    modifier = Modifier
                                        .align(Alignment.BottomStart)
                                        .padding(horizontal = com.amazon.charcoaldesign.compose.style.CharcoalSpacing.SpacingXSmall.dp)
                                )
                            }
                        } else {
                            // Legacy card path
                            LiveCard(
                                cardData = tileData,
                                selected = isFocused,
                                modifier = Modifier
                                    .semantics {
                                        // The legacy card gets the same item position as the craft
                                        // card, but no focused flag or test tag here.
                                        collectionItemInfo = CollectionItemInfo(0, 1, index, 1)
                                    },
                                scale = scale.value,
                                onFocus = { focusRequester.requestFocus() },
                                index = index
                            )
                        }
                    }
                }

                // Trailing space after the last card
                Spacer(Modifier.width(742.dp))
            }
        }
    }

    // The effect runs after the first composition with this data and again whenever a non-equal
    // tileRowData arrives.
    LaunchedEffect(tileRowData) {
        onCompositionComplete(tileRowData)
    }
}
