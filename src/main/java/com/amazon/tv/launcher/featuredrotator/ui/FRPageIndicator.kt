package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.amazon.venezia.launcher.ui.R
import kotlin.math.roundToInt

/**
 * A composable that is responsible for displaying a page indicator for
 * navigation in the featured rotator.
 *
 * @param totalPageCount   The total number of pages to show.
 * @param currentPage      Where to position the current page indicator.
 * @param indicatorSizeDp  The diameter of the circular indicators.
 * @param spacingDp        The horizontal spacing between indicators.
 * @param selectedColor    The color of the current page indicator.
 * @param unselectedColor  The color of all page indicators other than the selected one.
 * @param maxVisibleIndicators The maximum number of page indicators that can be displayed
 * at once.
 */
@Composable
fun FRPageIndicator(
    modifier: Modifier = Modifier,
    totalPageCount: Int,
    currentPage: Int,
    indicatorSizeDp: Int = 8,
    spacingDp: Int = 6,
    selectedColor: Color = Color(0xFFFFFFFF),
    unselectedColor: Color = colorResource(id = R.color.gray_200),
    maxVisibleIndicators: Int = 4
) {
    if (totalPageCount == 0) {
        // Nothing to draw without pages
        return
    }
    // Each slot is wide enough for the selected pill, which is twice the diameter, plus spacing.
    // The defaults give 8 * 2 + 6 = 22dp, so four slots make an 88dp row.
    val totalIndicatorAreaSizeDp = remember(indicatorSizeDp, spacingDp) {
        (indicatorSizeDp * 2F + spacingDp).roundToInt()
    }
    // Integer division drops the remainder, so an odd spacing of 7 gives 3dp on each side.
    val halfSpacingDp = remember(spacingDp) { spacingDp / 2 }
    val widthOfContainerIndicators = remember(totalIndicatorAreaSizeDp) {
        maxVisibleIndicators * totalIndicatorAreaSizeDp
    }
    val indicatorsLazyListState = rememberLazyListState()
    val density = LocalDensity.current
    val indicatorTotalSizePx = remember(totalIndicatorAreaSizeDp) {
        with(density) { totalIndicatorAreaSizeDp.dp.roundToPx() }
    }
    // When the current page is changed, scroll the LazyRow to the new indicator.
    LaunchedEffect(currentPage) {
        // The negative offset leaves one full slot before the current indicator, so the previous
        // page stays visible. At page 0 there is nothing before it, so the scroll stops at the
        // start.
        indicatorsLazyListState.animateScrollToItem(currentPage, -indicatorTotalSizePx)
    }
    // With 10 pages and 4 visible this is 6. It goes negative when all pages fit, but the first
    // scale branch covers that case.
    val lastIndicatorWindowIndexPage = remember(maxVisibleIndicators, totalPageCount) {
        totalPageCount - maxVisibleIndicators
    }
    val pastSelectedVisibleIndicatorCount = remember(maxVisibleIndicators) {
        maxVisibleIndicators - 2
    }
    // The row moves only through the scroll effect above, never by user input.
    LazyRow(
        modifier = modifier.width(widthOfContainerIndicators.dp),
        state = indicatorsLazyListState,
        horizontalArrangement = Arrangement.Start,
        userScrollEnabled = false
    ) {
        for (i in 0 until totalPageCount) {
            item(
                key = "FRIndicator${i}"
            ) {
                val pageOffset = remember(i, currentPage) { i - currentPage }
                val indicatorSizeDpAnimated by animateDpAsState(
                    targetValue = when (pageOffset) {
                        // The selected indicator grows into a pill twice as wide as it is tall.
                        0 -> (indicatorSizeDp * 2F).toInt().dp
                        else -> indicatorSizeDp.dp
                    }
                )
                val heightSizeDp = indicatorSizeDp.dp
                // When not all pages fit, indicators away from the visible window are shrunk
                val scaleInfo = when {
                    totalPageCount <= maxVisibleIndicators -> 1.0f
                    currentPage == i -> 1.0f
                    i < currentPage -> {
                        when {
                            i > lastIndicatorWindowIndexPage -> 1.0f
                            i == 0 -> 1.0f
                            else -> 0.6f
                        }
                    }
                    else -> {
                        when {
                            currentPage > lastIndicatorWindowIndexPage -> 1.0f
                            i <= pastSelectedVisibleIndicatorCount -> 1.0f
                            pageOffset < pastSelectedVisibleIndicatorCount -> 1.0f
                            else -> 0.6f
                        }
                    }
                }
                val displayScale by animateFloatAsState(targetValue = scaleInfo)
                val color = if (pageOffset == 0) selectedColor else unselectedColor
                Canvas(
                    modifier = Modifier
                        .width(totalIndicatorAreaSizeDp.dp)
                        .height(heightSizeDp)
                        .padding(horizontal = halfSpacingDp.dp)
                ) {
                    val scaledWidth = indicatorSizeDpAnimated.toPx() * displayScale
                    val scaledHeight = heightSizeDp.toPx() * displayScale
                    // A corner radius of half the height gives round ends, so the shape is a
                    // circle whenever the width equals the height.
                    val radius = CornerRadius(
                        x = scaledHeight / 2
                    )
                    val size = Size(scaledWidth, scaledHeight)
                    val offset = Offset(
                        x = center.x - scaledWidth / 2F,
                        y = (heightSizeDp.toPx() - scaledHeight) / 2F
                    )
                    drawRoundRect(
                        color = color,
                        topLeft = offset,
                        size = size,
                        cornerRadius = radius
                    )
                }
            }
        }
    }
}
