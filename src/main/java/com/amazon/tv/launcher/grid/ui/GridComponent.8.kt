package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemInfo
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.grid.viewmodel.VisibleRowInfo

@Composable
private fun NoContentMessage(noContentMessage: String, modifier: Modifier = Modifier) {
    val jarvisStyle = LocalJarvisStyle.current
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(
            text = noContentMessage,
            modifier = Modifier
                .width(430.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 96.dp),
            color = BurtonColors.GRAY_200,
            fontSize = 16.sp,
            fontFamily = jarvisStyle.fontFamily.amazonEmberDisplayRegular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Fraction of an item's span inside [viewportStart, viewportEnd]. Example: offset -50, size 200,
 * start 0 gives 150 / 200 = 0.75. Spans lying wholly outside can go negative, so callers clamp.
 */
private fun calculateVisibility(offset: Int, size: Int, viewportStart: Int, viewportEnd: Int): Float {
    // Guards the division below; an empty or negative size counts as not visible.
    if (size <= 0) return 0f

    val visiblePixels = when {
        // Item starts before viewport
        offset < viewportStart -> (offset + size - viewportStart).toFloat()
        // Item is fully within viewport
        offset + size <= viewportEnd -> return 1f
        // Item extends beyond viewport
        else -> (viewportEnd - offset).toFloat()
    }

    return visiblePixels / size.toFloat()
}

/**
 * Computes visible row indices and their visibility fractions from the row-level layout info.
 */
internal fun computeVisibleItemsSnapshot(
    info: LazyListLayoutInfo,
    rowInfos: List<LazyListLayoutInfo?>,
    endOffset: Int?,
    state: GridState,
    data: GridData
): VisibleItemsSnapshot {
    val visibleRowIndices = mutableMapOf<Int, Float>()
    val viewportEnd = endOffset ?: info.viewportEndOffset

    // In Bloomed state the row header height is added to the offset and taken off the size, so
    // only the part below the header counts toward row visibility.
    val headerHeightPx =
        if (state == GridState.Bloomed) (GridConstants.ROW_HEADER_HEIGHT * 2).value.toInt() else 0
    val clipInnerTop = if (state == GridState.Bloomed) -(GridConstants.ROW_PADDING_START * 2).value.toInt() else 0
    val clipInnerBottom = if (state == GridState.Bloomed) {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START) * 2).value.toInt()
    } else {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START * 2) * 2).value.toInt()
    }

    // Rows whose top is above the viewport (negative offset) are dropped, even if partly on
    // screen.
    val visibleRows = info.visibleItemsInfo
        .filter { row ->
            row.offset in 0..viewportEnd
        }
        .map { row ->
            val rowOffset = row.offset + headerHeightPx
            val rowSize = row.size - headerHeightPx
            val rowVisibility = calculateVisibility(
                rowOffset,
                rowSize,
                info.viewportStartOffset,
                viewportEnd
            ).coerceIn(0f, 1f)

            visibleRowIndices[row.index] = rowVisibility
            // Keys that are not Strings become an empty string.
            VisibleRowInfo(row.index, visibleRowIndices[row.index] ?: 0f, (row.key as? String).orEmpty())
        }

    val allItems = visibleRows.fold(mutableMapOf<Int, Collection<VisibleItemInfo>>()) { collectedItems, row ->
        val rowInfo: LazyListLayoutInfo? = rowInfos[row.rowIndex]
        // Only items overlapping the clip window are kept. An item's visibility is its row's
        // visibility times its own: 0.5 × 0.8 = 0.4.
        collectedItems[row.rowIndex] = rowInfo?.visibleItemsInfo
            ?.filter { item ->
                item.offset + item.size > clipInnerTop && item.offset < clipInnerBottom
            }
            ?.map { item ->
                val visibility = (visibleRowIndices[row.rowIndex] ?: 0f) *
                    calculateVisibility(item.offset, item.size, clipInnerTop, clipInnerBottom)
                        .coerceIn(0f, 1f)
                VisibleItemInfo(item.index, visibility, (item.key as? String).orEmpty())
            }
            ?: emptyList()
        collectedItems
    }

    return VisibleItemsSnapshot(visibleRows, allItems, data)
}

fun Modifier.dPadDebounce(enabled: Boolean, debounceScroll: DebounceBasedOnScroll): Modifier {
    return this.then(DPadDebounceNode(enabled, debounceScroll))
}

fun Modifier.disableLeftFocusSearch(gridViewContext: GridViewContext, index: Int): Modifier {
    // Only the first item is affected; all others keep default left focus search.
    val isZeroIndex = index == 0
    return this.focusProperties {
        // Block leftward focus search from the first item unless the grid allows it
        left = if (!gridViewContext.canFocusSearchLeft && isZeroIndex) FocusRequester.Cancel else FocusRequester.Default
    }
}
