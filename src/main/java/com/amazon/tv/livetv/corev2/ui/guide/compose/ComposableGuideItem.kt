/*
 * Adds to a self-composing item the kinds a guide item can be and a way to work out its station
 * list bounds from given bounds and the list's configuration, so a layout can place each item by
 * kind and position.
 */
package com.amazon.tv.livetv.corev2.ui.guide.compose

import com.amazon.tv.livetv.corev2.ui.common.compose.ComposableItem
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

/**
 * A guide item that can compose itself in a Composable context.
 */
interface ComposableGuideItem : ComposableItem {

  enum class Type {
    HEADER_DATE_TIME,
    HEADER_TIMELINE,
    HEADER_STATION_GROUP_DIVIDER,
    STATION_TOMBSTONE,
    PROGRAM_BLOCK,
    STATION_GROUP_DIVIDER,
  }

  fun getBounds(bounds: StationListBounds, configuration: StationListConfiguration): StationListBounds
}
