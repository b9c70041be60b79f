package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.emptyLauncherList
import com.amazon.tv.launcher.navbar.ui.common.launcherList

@Composable
fun GridItemRow(
    playSound: (() -> Unit)? = null,
    row: State<Row>,
    onViewInteraction: (ViewInteraction) -> Unit,
    gridViewContext: GridViewContext,
    rowListState: LazyListState,
    shouldFadeEdgeTiles: Boolean,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
    isBurton: Boolean = false,
    parentDebouncer: DebounceBasedOnScroll? = null,
) {
    // Only the first three rows (indices 0 to 2) count as above the fold. The derived state lets
    // readers recompose only when that comparison flips, not on every index change.
    val isRowAboveFold by
        remember { derivedStateOf { gridViewContext.getRowIndex(row.value.key).intValue < 3 } }

    // Shared fullyVisibleIndices at row-level so all visible items use consistent data.
    // Null while the grid is transitioning to the bloomed state.
    val fullyVisibleIndices: LauncherList? by
        remember {
            derivedStateOf {
                if (gridViewContext.gridTransition.targetState == GridState.Bloomed) {
                    null
                } else {
                    val layoutInfo: LazyListLayoutInfo = rowListState.layoutInfo
                    // Returning early also keeps the last() call below from throwing on an empty
                    // list.
                    val visibleItems = layoutInfo.visibleItemsInfo.ifEmpty { return@derivedStateOf emptyLauncherList() }
                    // For example, a start offset of -48 and an end offset of 1872 give 1824.
                    val totalAvailableSpace = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset

                    // The copy keeps layoutInfo's own list unchanged. Only the last item is
                    // checked, and it is dropped if it runs past the available space.
                    val nonOverlappingItems = visibleItems.toMutableList().apply {
                        val last = last()
                        if ((last.offset + last.size) > totalAvailableSpace) remove(last)
                    }
                    // A single visible item that overflows leaves nothing here, and first() would
                    // throw.
                    if (nonOverlappingItems.isEmpty()) return@derivedStateOf emptyLauncherList()

                    // This trims the same list in place. The first item is dropped when it starts
                    // before the viewport start.
                    val fullyVisible = nonOverlappingItems.apply {
                        val first = first()
                        if (first.offset < layoutInfo.viewportStartOffset) remove(first)
                    }
                    // These are positions within the row, not item keys.
                    fullyVisible.map { it.index }.launcherList()
                }
            }
        }

    // Local focus tracker - defined once per row, shared by all items in this row.
    val focusTracker = remember { FocusTracker() }
    // Reset the row's focus state once focus leaves the row.
    val displayModifier =
        modifier.onFocusChanged { if (it.hasFocus.not()) focusTracker.clearFocused() }

    val horizontalArrangement =
        when (isCraft) {
            true -> Arrangement.spacedBy(GridConstants.CRAFT_TILE_SPACING)
            false -> Arrangement.spacedBy(GridConstants.TILE_SPACING)
        }

    val verticalAlignment = Alignment.CenterVertically

    val contentPadding = PaddingValues(start = GridConstants.ROW_PADDING_START, end = GridConstants.GRID_END_SCROLL)

    val content: LazyListScope.() -> Unit = {
        items(
            count = row.value.items.size,
            key = { index -> row.value.items[index].key },
            contentType = { "gridTile" },
        ) { index ->
            GridItem(
                item = row.value.items[index],
                index = index,
                isRowAboveFold = isRowAboveFold,
                playSound = playSound,
                isBurton = isBurton,
                isCraft = isCraft,
                rowFocusTracker = focusTracker,
                parentDebouncer = parentDebouncer,
                rowListState = rowListState,
                gridViewContext = gridViewContext,
                onViewInteraction = onViewInteraction,
                fullyVisibleIndices = fullyVisibleIndices,
                shouldFadeEdgeTiles = shouldFadeEdgeTiles,
            )
        }
    }

    LazyRow(
        modifier = displayModifier,
        state = rowListState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}
