/*
 * Renders the tile at one index of a lazy grid row, and renders nothing when that index holds a
 * null item. Around the tile it chains a modifier for the key sound, an optional placement
 * animation, row-level and item-level focus listeners, semantics, a focus requester and an
 * edge-fade layer, then hands drawing to the GridItem composable. The per-item hasFocus and
 * updatedIndex states are shared with the listeners. After drawing, it may autofocus the first
 * tile of the first row and rerun focus restoration.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset

import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.stateChanged
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll

class GridItemRowItemContent(
    private val row: State<Row>,
    private val isRowAboveFold: State<Boolean>,
    private val playSound: () -> Unit,
    private val isBurton: Boolean,
    private val isCraft: Boolean,
    private val rowFocusTracker: FocusTracker,
    private val parentDebouncer: DebounceBasedOnScroll,
    private val rowListState: LazyListState,
    private val gridViewContext: GridViewContext,
    private val onViewInteraction: (GridItem) -> Unit,
    private val fullyVisibleIndices: State<List<Int>>,
    private val shouldFadeEdgeTiles: Boolean
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // Only indices 0 to 4 get a fold tag: index 3 in an above-fold row gets the above-fold
        // tag, index 3 in a lower row gets the below-fold tag, and index 5 in any row gets the
        // other tag.
        val testTag = if (isRowAboveFold.value && index < 5) {
            "home-above-fold-tiles"
        } else if (index < 5) {
            "below-fold-tiles"
        } else "other-tiles"
        val context = LocalContext.current
        row.value.items[index]?.let { gridItem ->
            // Focus requester for this grid item
            val focusRequester = remember { FocusRequester() }

            val hasFocus = remember { mutableStateOf(false) }
            // Listeners that are remembered once read the index through this State, so they see
            // the latest position after the tile moves without being rebuilt.
            val updatedIndex = rememberUpdatedState(index)

            val keySoundModifier = playNavigationSound(Modifier, playSound, isBurton)
            // Only the craft variant animates; fade-in and fade-out both use a 166 ms linear
            // tween.
            val placementAnimation = if (isCraft) {
                val animationSpec = tween<Float>(
                    166,
                    0,
                    LinearEasing
                )
                // While the row tracker holds a focused item, position changes snap at once;
                // otherwise they tween over 400 ms after a 166 ms delay, which is the length of
                // the fade.
                val positionAnimation = if (rowFocusTracker.currentFocused != null) {
                    snap()
                } else {
                    tween<IntOffset>(
                        400,
                        166,
                        JarvisEasing.ACCELERATE_DECELERATE
                    )
                }
                with(itemScope) {
                    Modifier.animateItem(
                        fadeInSpec = animationSpec,
                        placementSpec = positionAnimation,
                        fadeOutSpec = animationSpec
                    )
                }
            } else {
                Modifier
            }

            // This listener sits on the outer Box, so it tracks focus for the whole tile, and it
            // is rebuilt only when the debouncer, the list state or the row State object changes.
            val itemFocusTracker = remember(parentDebouncer, rowListState, row) {
                rowFocusChangeListener(parentDebouncer, rowListState, row)
            }
            Box(
                modifier = keySoundModifier.then(placementAnimation)
                    .onFocusChanged(itemFocusTracker),
                contentAlignment = Alignment.TopStart
            ) {
                // Semantics for this grid item
                val gridFocusChangeListener = remember(hasFocus, gridViewContext, row, index) {
                    focusSemanticsHandler(hasFocus, gridViewContext, row, index)
                }
                val updatedFocusRequesterModifier = disableLeftFocusSearch(
                    Modifier
                        .semantics(mergeDescendants = false, properties = gridFocusChangeListener)
                        .focusRequester(focusRequester),
                    gridViewContext,
                    index
                )

                // The remember keys leave out index; the listener reads updatedIndex instead.
                val onFocusChanged = remember(gridItem, gridViewContext, row) {
                    itemFocusChangeListener(
                        onViewInteraction,
                        gridItem,
                        gridViewContext,
                        row,
                        updatedIndex,
                        rowFocusTracker,
                        context,
                        hasFocus
                    )
                }
                // Focus request handling
                val updatedModifier = updatedFocusRequesterModifier.onFocusChanged(onFocusChanged)

                /**
                 * We only fade when not in craft variant
                 **/
                val graphicsLayerBlock = if (!isCraft) {
                    // The key is the fullyVisibleIndices State holder, not its list, so a new list
                    // of visible indices does not by itself rebuild the block.
                    remember(index, shouldFadeEdgeTiles, fullyVisibleIndices) {
                        fadeEdgeGraphicsLayer(index, shouldFadeEdgeTiles, fullyVisibleIndices)
                    }
                } else {
                    null
                }
                // With no block, as in the craft variant, an empty Modifier is chained and the
                // tile is not faded.
                val adjustFade = graphicsLayerBlock?.let { Modifier.graphicsLayer(it) } ?: Modifier
                // The fully qualified name calls the composable in this package, not the imported
                // GridItem model class.
                com.amazon.tv.launcher.grid.ui.GridItem(
                    itemScope = itemScope,
                    gridItem = gridItem,
                    testTag = testTag,
                    onViewInteraction = onViewInteraction,
                    modifier = updatedModifier.then(adjustFade),
                    isCraft = isCraft
                )
            }

            if (gridViewContext.shouldAutofocus && gridViewContext.getRowIndex(row.value.key).intValue == 0 && index == 0) {
                // The flag is cleared during composition, so later recompositions do not request
                // autofocus again.
                gridViewContext.shouldAutofocus = false

                // SideEffect runs the request only after the composition succeeds, when the tile
                // already carries the requester's modifier.
                val sideEffectBlock = remember(focusRequester) {
                    autofocusRequest(focusRequester)
                }

                SideEffect(sideEffectBlock)
            }

            // This runs when the composer reports that the index changed, or when this is the last
            // tile and the row size changed; deleting a tile shifts the indices of the tiles after
            // it.
            if (currentComposer.stateChanged(updatedIndex.value) ||
                (updatedIndex.value == row.value.items.size - 1 && currentComposer.stateChanged(row.value.items.size))
            ) {
                handleFocusRestorationWhenFocusedItemRemoved(
                    updatedIndex.value,
                    gridItem.key,
                    row.value.items,
                    rowFocusTracker,
                    focusRequester
                )
            }
        }
    }
}
