/*
 * Renders one named timeline segment of the guide header, sized from station list bounds and
 * layered above its siblings. Compose copies the inherited bounds into remembered state through a
 * keyed effect, skips drawing while that state is empty, then builds a fixed-size box whose
 * content is wrapped in CurrentTimeProvider.
 */
package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import androidx.compose.ui.util.trace
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.tv.livetv.corev2.logging.logDebug
import com.amazon.tv.livetv.corev2.ui.common.compose.CurrentTimeProvider
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

/**
 * NamedTimelineSegmentComposable shows a single named timeline segment for that index.
 * It is drawn with a raised zIndex so it sits above sibling layers.
 */
class NamedTimelineSegmentComponent(
    private val headerSizeStationDimension: Float,
    private val index: Int
) : TimelineSegmentComposable(headerSizeStationDimension, index) {

    @Composable
    override fun Compose() {
        trace("NamedTimelineSegmentComposable.Compose") {
            val bounds = remember { mutableStateOf<StationListBounds?>(null) }
            // Keyed on the inherited bounds, so it reruns whenever they change; a null value
            // leaves the last copied bounds in place.
            LaunchedEffect(this@NamedTimelineSegmentComponent.bounds) {
                this@NamedTimelineSegmentComponent.bounds?.let {
                    bounds.value = it
                }
            }

            // On first composition the state is still null because the effect runs after
            // composition, so nothing renders until the effect copies the bounds and triggers
            // recomposition.
            if (bounds.value == null) {
                logDebug {
                    "Bounds not set for $index. Unable to render."
                }
                // trace is inline, so this returns from Compose itself.
                return
            }

            // For example, a program dimension size of 100 gives 100dp plus the extra-small
            // spacing.
            val width = Dp(bounds.value!!.programDimensionSize()) + CharcoalSpacing.Spacing2XSmall.dp
            val height = headerSizeStationDimension.dp

            Box(
                modifier = Modifier
                    .width(width)
                    .height(height)
                    .zIndex(2f),
                contentAlignment = Alignment.TopStart
            ) {
                CurrentTimeProvider {
                    // The same width is passed in so the segment's content matches the box.
                    NamedTimelineSegment(
                        index = index,
                        width = width
                    )
                }
            }
        }
    }
}
