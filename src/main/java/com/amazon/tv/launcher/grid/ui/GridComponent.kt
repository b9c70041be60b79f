package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.util.lerp
import com.amazon.tv.launcher.grid.model.TileType
import kotlin.math.max

// Lays out a header above its content. The height adds the bloom height and, unless crafted,
// an extra offset of up to 10px that grows with the content height.
@Composable
fun BloomingHeader(
    gridViewContext: GridViewContext,
    modifier: Modifier,
    isCraft: Boolean = false,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Layout(
        contents = listOf(header, content),
        modifier = modifier,
    ) { measurables, constraints ->
        val headerPlaceable = measurables[0].first().measure(constraints)
        // Both slots are measured with the same constraints, but the layout width comes from the
        // content alone.
        val contentPlaceable = measurables[1].first().measure(constraints)
        val headerHeight = gridViewContext.headerBloomHeight.roundToPx()
        val headerOffset = gridViewContext.headerBloomOffset.roundToPx()

        val minHeight = TileType.DEFAULT_HEIGHT.toPx() * 1.33f
        val maxHeight = TileType.Custom.MAX_HEIGHT.toPx() * 1.33f
        // The same 1.33 factor scales all three heights, so it cancels out in the fraction below.
        val currentHeight = contentPlaceable.height * 1.33f

        val variableBloomOffset = if (isCraft) {
            0
        } else {
            // The fraction is floored at 0 only, so content shorter than the default height gets
            // no offset. Content halfway between the two heights gives lerp 5.0 and an offset of
            // 5. toInt truncates, so 9.9 becomes 9.
            lerp(start = 0f, stop = 10f, fraction = ((currentHeight - minHeight) / (maxHeight - minHeight)).coerceAtLeast(0f)).toInt()

        }

        // headerOffset is not added to the height; it is only passed to placement.
        val layoutHeight = contentPlaceable.height + headerHeight + variableBloomOffset

        layout(
            width = contentPlaceable.width,
            height = max(0, layoutHeight),
            placementBlock = placeBloomingHeader(
                header = headerPlaceable,
                headerOffset = headerOffset,
                content = contentPlaceable,
                headerHeight = headerHeight,
                gridViewContext = gridViewContext,
            )
        )
    }
}

// Non-focusable placeholder with the size of a default tile row including its header.
@Composable
fun FakeRow(modifier: Modifier = Modifier) {
    Box(
        modifier
            .width(TileType.DEFAULT_WIDTH)
            .height(TileType.DEFAULT_HEIGHT + GridConstants.ROW_HEADER_HEIGHT)
            .focusable(enabled = false)
    )
}
