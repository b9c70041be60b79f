package com.amazon.tv.livetv.corev2.ui.guide.stationlist.compose;

import androidx.compose.runtime.Composer;

import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListConfiguration;
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.StationListCoordinateSize;
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.Direction;
import com.amazon.tv.livetv.corev2.ui.guide.stationlist.model.StationListBounds;

import java.util.Map;

/**
 * Manages composable station list items and their state.
 */
public interface ComposableStationListItemManager {

  /**
   * Takes an index from the same index space as ComposeItem.
   */
  Object getContentType(int index);

  /**
   * Provides a list of composable items that are visible given the specified bounds and the station list state.
   */
  Map getVisibleItems(StationListBounds bounds, StationListConfiguration configuration, Direction direction);

  /**
   * Composes the item at the specified index.
   */
  void ComposeItem(int index, Composer composer, int $changed);

  /**
   * The origin is expressed as a size along the station axis and the program axis.
   */
  StationListCoordinateSize getOriginOffset();
}
