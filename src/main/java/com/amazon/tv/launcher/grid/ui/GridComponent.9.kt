package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.createChildTransition
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.launcher.grid.ui.GridConstants.SCROLL_SPEED_HORIZONTAL_OVERRIDE
import com.amazon.tv.launcher.grid.ui.GridConstants.SCROLL_SPEED_VERTICAL_OVERRIDE
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_CENTER_COLOR
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_EDGE_COLOR
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_HEIGHT
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_START_MARGIN
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_WIDTH
import kotlinx.coroutines.Job

@Composable
fun getGridViewState(
    isFarFieldEnabled: State<Boolean>,
    allowWilt: Boolean = true,
    showHeader: Boolean = true,
    keepFocus: Boolean = false,
    transition: Transition<ExpandState> = updateTransition(ExpandState.HIDDEN)
): GridViewContext {
    // The grid wilts only while the far field is disabled and the rotator is expanded
    val childTransition = transition.createChildTransition(label = "ChildTransition") { expandState ->
        when {
            // This check comes first, so an enabled far field keeps the grid bloomed whatever the
            // expand state.
            isFarFieldEnabled.value -> GridState.Bloomed
            expandState == ExpandState.SHORT && allowWilt -> GridState.Wilted
            expandState == ExpandState.HIDDEN -> GridState.Bloomed
            expandState == ExpandState.FULL_SCREEN && allowWilt -> GridState.Wilted
            expandState == ExpandState.FULL_SCREEN -> GridState.Bloomed
            else -> GridState.Bloomed
        }
    }

    val bloomHeight = childTransition.headerBloomHeight()
    val bloomAlpha = childTransition.headerBloomAlpha()
    val textOffset = childTransition.headerTextOffset()

    return remember(showHeader, isFarFieldEnabled, childTransition) {
        GridViewContext(
            allowWilt = allowWilt,
            allowHeader = showHeader,
            keepFocus = keepFocus,
            isFarFieldEnabled = isFarFieldEnabled,
            childTransition = childTransition,
            headerBloomHeight = bloomHeight,
            headerBloomAlpha = bloomAlpha,
            headerTextOffset = textOffset
        )
    }
}

@Composable
fun Modifier.drawSpotlight(gridHasFocus: State<Boolean>): Modifier {
    return this.drawWithCache {
        val radius = SPOTLIGHT_WIDTH.toPx() / 2f
        val spotlightHeight = SPOTLIGHT_HEIGHT.toPx() / 2f
        // The gradient centre sits one full SPOTLIGHT_HEIGHT above the node's top edge. It is
        // shifted left by SPOTLIGHT_START_MARGIN, so the oval spans x from -SPOTLIGHT_START_MARGIN
        // to SPOTLIGHT_WIDTH minus that margin.
        val center = Offset(
            radius - SPOTLIGHT_START_MARGIN.toPx(),
            -SPOTLIGHT_HEIGHT.toPx()
        )

        val focusSpotlightBrush = Brush.radialGradient(
            colors = listOf(
                SPOTLIGHT_CENTER_COLOR,
                SPOTLIGHT_EDGE_COLOR
            ),
            center = center,
            radius = radius,
            tileMode = TileMode.Mirror
        )

        // Focus is read only in the draw phase, so a focus change redraws without rebuilding the
        // cached brush.
        onDrawBehind {
            if (gridHasFocus.value) {
                // With a half-height offset, the oval covers y from -1.5 to -0.5 SPOTLIGHT_HEIGHT,
                // so it is drawn wholly above the node's bounds.
                drawOval(
                    brush = focusSpotlightBrush,
                    topLeft = Offset(
                        center.x - radius,
                        center.y - spotlightHeight
                    ),
                    size = Size(SPOTLIGHT_WIDTH.toPx(), SPOTLIGHT_HEIGHT.toPx())
                )
            }
        }
    }
}

private fun getScrollSpeed(isVertical: Boolean, isLongPress: Boolean, isPageScroll: Boolean): Float {
    return when {
        // An override applies only when above zero. Zero or a negative value falls back to the
        // built-in speeds.
        isVertical && SCROLL_SPEED_VERTICAL_OVERRIDE > 0 -> SCROLL_SPEED_VERTICAL_OVERRIDE
        !isVertical && SCROLL_SPEED_HORIZONTAL_OVERRIDE > 0 -> SCROLL_SPEED_HORIZONTAL_OVERRIDE
        isVertical && isLongPress -> 60f
        isVertical -> 120f
        isLongPress -> 110f
        else -> 140f
    }.let { if (!isPageScroll && isLongPress) it * 1.2f else it }
}

fun handleFocusRestorationWhenFocusedItemRemoved(
    lastKnownIndex: Int,
    selectedMedia: String,
    snapshotList: PagedSnapshotList,
    gridLog: FocusTracker,
    fr: FocusRequester
) {
    // The tracker must be updated before it is read, or the comparisons below use a stale entry.
    gridLog.updateCurrentFocusedIndex(selectedMedia, lastKnownIndex)
    // Nothing is restored when no focus is tracked.
    val (currentFocus, currentFocusIndex) = gridLog.currentFocused ?: return
    val listSize = snapshotList.items.size

    // Check if the item we last knew the index of is removed
    when {
        // Select the next media
        currentFocusIndex >= listSize && lastKnownIndex == listSize - 1 -> {
            // The tracked index ran past the shrunken list while the last known index was the
            // final slot.
            requestFocusSafely(fr, lastKnownIndex, currentFocus to currentFocusIndex, listSize)
        }
        // Restore focus if focused media is removed
        lastKnownIndex == currentFocusIndex && selectedMedia != currentFocus -> {
            // request focus only if the current focused media can no longer be found in items
            if (snapshotList.items.find { it?.key == currentFocus } == null) {
                // Focus moves only when the tracked key is gone from every loaded item.
                requestFocusSafely(fr, lastKnownIndex, currentFocus to currentFocusIndex, listSize)
            }
        }
    }

}

/**
 * Modifier extension to handle all grid-related key events in one place.
 */
fun Modifier.handleGridKeyEvents(
    scrollState: LazyListState,
    isManuallyScrolling: MutableState<Boolean>,
    focusRequester: FocusRequester,
    scrollJob: MutableState<Job?>,
    restoreFocus: Boolean
): Modifier = this.then(
    GridKeyEventsNode(
        scrollState,
        isManuallyScrolling,
        focusRequester,
        scrollJob,
        restoreFocus
    )
)
