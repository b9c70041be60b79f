package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.ui.layout.PivotOffset
import com.amazon.tv.launcher.yac.YacPeekRowManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.runningReduce

@Composable
fun LazyItemScope.GridRow(
    playSound: (() -> Unit)? = null,
    row: Row,
    shouldFadeEdgeTiles: Boolean,
    onViewInteraction: (ViewInteraction) -> Unit,
    yacPeekRowManager: YacPeekRowManager? = null,
    gridViewContext: GridViewContext,
    rowListState: LazyListState,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
    isBurton: Boolean = false,
    parentDebounceScroll: DebounceBasedOnScroll? = null
) {
    val rowHasFocus = remember { mutableStateOf(false) }
    val isScrolling = remember { mutableStateOf(false) }
    val rowHeaderScale = remember { Animatable(1f) }
    // Craft rows never scale; other rows scale while focused or scrolling
    val shouldScale = remember {
        if (isCraft) mutableStateOf(false)
        else derivedStateOf { rowHasFocus.value || isScrolling.value }
    }
    val rowFocusRequester = remember { FocusRequester() }
    val currentScrollJob = remember { mutableStateOf<Job?>(null) }
    // Lets the once-only effect and the remembered blocks below read the latest row without
    // restarting.
    val rowState = rememberUpdatedState(row)

    // Keyed on Unit, this runs once for the composable's lifetime. It still sees newly bound rows
    // because it reads rowState, not row.
    LaunchedEffect(Unit) {
        // Reset the row's scroll position when a different row is bound
        snapshotFlow {
            rowState.value.key to rowListState.firstVisibleItemIndex
        }.runningReduce { previous, current ->
            if (previous.first != current.first) {
                rowListState.scrollToItem(0)
            }
            current
        }.collect()
    }

    val scaleOnFocus by remember {
        // Derived from rowState, so it follows rebinding to a new row. For Craft rows it stays
        // false.
        if (isCraft) mutableStateOf(false)
        else derivedStateOf { rowState.value.rowMetadata.scaleOnFocus }
    }

    // Built once, so the isCraft value from the first composition fixes both speeds.
    val debounceScroll = remember {
        DebounceBasedOnScroll(
            false.getScrollSpeed(isCraft, false),
            false.getScrollSpeed(isCraft, true)
        )
    }

    val isYacRow by remember {
        mutableStateOf(row.rowMetadata.itemSource is Row.RowMetadata.ItemSource.YAC)
    }

    if (!isCraft) {
        // Restarts whenever shouldScale flips. The new animateTo cancels any running one, so the
        // header eases between 1.0 and 1.2 over 250 ms from wherever it currently is.
        LaunchedEffect(shouldScale.value) {
            rowHeaderScale.animateTo(
                targetValue = if (shouldScale.value) 1.2f else 1f,
                animationSpec = tween(
                    durationMillis = 250,
                    delayMillis = 0,
                    easing = JarvisEasing.ANDROID_DECELERATE,
                )
            )
        }
    }

    BloomingHeader(
        gridViewContext,
        modifier,
        header = {
            val value = rowState.value
            val rowHeaderIconUrl = value.rowMetadata.rowHeaderIconUrl
            val rowHeaderText = value.rowMetadata.rowHeaderText
            val rowIndex = gridViewContext.getRowIndex(value.key)
            GridHeader(
                rowHeaderIconUrl,
                rowHeaderText,
                rowIndex,
                gridViewContext,
                Modifier
                    .wrapContentWidth()
                    .then(
                        if (isCraft)
                            Modifier.wrapContentHeight()
                        else
                            Modifier.height(GridConstants.ROW_HEADER_HEIGHT)
                    )
                    .padding(
                        start = GridConstants.ROW_PADDING_START,
                        top = if (isCraft) 0.dp else 8.dp,
                        bottom = if (isCraft) 8.dp else 0.dp
                    )
                    .testTag("com.amazon.tv.launcher:id/header_label")
                    .semantics {
                        // Exposes row focus to accessibility services as the header's selected
                        // state.
                        selected = rowHasFocus.value
                        contentDescription = rowState.value.rowMetadata.rowHeaderText.orEmpty()
                    }
                    .then(
                        if (!isCraft) Modifier.graphicsLayer {
                            // Shifts the header right as it grows, and the shift is zero at rest.
                            // At scale 1.2 it moves 1.2 × 0.2 × 50 = 12 px; at 1.0 it moves 0.
                            translationX = rowHeaderScale.value * (rowHeaderScale.value - 1.0f) * 50
                            scaleX = rowHeaderScale.value
                            scaleY = rowHeaderScale.value
                        } else Modifier
                    ),
                isCraft
            )
        },
        content = {
            PivotOffset(
                pivotOffsetX = with(LocalDensity.current) { GridConstants.ROW_PADDING_START.toPx() },
                scroll = debounceScroll
            ) {
                // The focus and scrolling states are passed down as holders. Updates made inside
                // the row content drive shouldScale and the header animation above.
                GridRowContent(
                    row = rowState.value,
                    isCraft = isCraft,
                    shouldScale = shouldScale,
                    rowHasFocus = rowHasFocus,
                    rowListState = rowListState,
                    isScrolling = isScrolling,
                    rowFocusRequester = rowFocusRequester,
                    currentScrollJob = currentScrollJob,
                    debounceScroll = debounceScroll,
                    playSound = playSound,
                    onViewInteraction = onViewInteraction,
                    gridViewContext = gridViewContext,
                    shouldFadeEdgeTiles = shouldFadeEdgeTiles,
                    isBurton = isBurton,
                    parentDebounceScroll = parentDebounceScroll,
                    yacPeekRowManager = yacPeekRowManager,
                    isYacRow = isYacRow,
                    scaleOnFocus = scaleOnFocus,
                )
            }
        }
    )
}
