package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import androidx.compose.ui.util.trace
import com.amazon.tv.livetv.corev2.data.common.RawTimeValue
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.zIndex
import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.ProgramDimension
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

/**
 * A guide item that displays the date header of the program guide. It fills its bounds, is drawn
 * above the other guide items and passes its measured size to the date timeline segment.
 *
 * @param height the extra height added to the bottom of the header bounds
 * @param configuration the configuration instance used to size the header bounds
 * @param activeDate the state holding the currently active date
 */
internal class VisibleDateHeaderComposable(
    height: Float,
    configuration: StationListConfiguration,
    private val activeDate: MutableState<RawTimeValue>
) : ComposableGuideItem {
    override val contentType: Any
        get() = ComposableGuideItem.Type.HEADER_DATE_TIME
    /**
     * Built once from the configuration given here. For example, a divider size of 10 and a height
     * of 40 give a top of 10 and a bottom of 50. Later configuration changes are not picked up.
     */
    private val bounds = StationListBounds(
        0F, configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx,
        configuration.stationDimension.stationHeaderSize.programDirectionSizePx,
        configuration.stationDimension.stationGroupDividerSize.stationDirectionSizePx + height,
        lockedProgramDimension = true,
        lockedStationDimension = true
    )
    private val programDimension = configuration.programDimension

    override fun getBounds(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration
    ): StationListBounds {
        // Ignores both the viewport and the configuration passed in, and returns the same instance
        // every time.
        return bounds
    }

    @Composable
    override fun Compose() {
        trace("VisibleDateHeaderComposable.Compose") {
            val rememberedActiveDate: MutableState<RawTimeValue> = remember { activeDate }
            // Starts at Size.Zero, so DateTimelineSegment first composes with a zero size.
            // Updating it from onSizeChanged then triggers a recomposition.
            var size: Size by remember { mutableStateOf(Size.Zero) }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .zIndex(3F)
                    .onSizeChanged {
                        size = it.toSize()
                    },
                contentAlignment = Alignment.TopStart,
                content = {
                    DateTimelineSegment(
                        size = size,
                        displayTimeValue = rememberedActiveDate,
                    )
                }
            )
        }
    }
}
