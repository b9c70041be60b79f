/*
 * Enumerates the two station list axes, HORIZONTAL and VERTICAL.
 */
package com.amazon.tv.livetv.corev2.ui.guide.stationlist;

public enum StationDirection {
  HORIZONTAL,
  VERTICAL;

  StationDirection() {
  }
}
