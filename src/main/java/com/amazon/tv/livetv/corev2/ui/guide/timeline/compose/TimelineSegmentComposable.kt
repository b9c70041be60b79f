package com.amazon.tv.livetv.corev2.ui.guide.timeline.compose

import com.amazon.tv.livetv.corev2.ui.guide.compose.ComposableGuideItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

/**
 * Base for the segments in the timeline header.
 * Bounds are calculated with getBoundsForSegmentIndex().
 *
 * @param headerSizeStationDimension size of the segment in the station dimension
 * @param index the position in the timeline where the start of timeline is zero and the segment size is one.
 */
abstract class TimelineSegmentComposable(
    private val headerSizeStationDimension: Float,
    private val index: Int
) : ComposableGuideItem {
    
    /**
     * Null until the first getBounds call, then holds the last computed bounds for subclasses.
     */
    protected var bounds: StationListBounds? = null
        private set

    override fun getBounds(
        worldViewport: StationListBounds,
        configuration: StationListConfiguration
    ): StationListBounds {
        // Recomputed on every call because the segment width depends on the current viewport
        // width.
        bounds = getBoundsForSegmentIndex(worldViewport, headerSizeStationDimension, index, configuration)
        return bounds!!
    }

    override val contentType: Any
        get() = ComposableGuideItem.Type.HEADER_TIMELINE
}
