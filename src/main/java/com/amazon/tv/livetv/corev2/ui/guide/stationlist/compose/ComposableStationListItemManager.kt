package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose

import androidx.compose.runtime.Composable

import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds

/**
 * Manages composable station list items and their state.
 */
interface ComposableStationListItemManager {

  /**
   * Takes an index from the same index space as ComposeItem.
   */
  fun getContentType(index: Int): Any?

  /**
   * Provides a list of composable items that are visible given the specified bounds and the station list state.
   */
  fun getVisibleItems(
    bounds: StationListBounds,
    configuration: StationListConfiguration,
    direction: Direction,
  ): Map<Int, StationListBounds>

  /**
   * Composes the item at the specified index.
   */
  @Composable
  fun ComposeItem(index: Int)

  /**
   * The origin is expressed as a size along the station axis and the program axis.
   */
  val originOffset: StationListCoordinateSize
}
