/*
 * Lists seven direction values, UNKNOWN among them, with no data or behavior attached.
 */
package com.amazon.tv.launcher.grid.ui;

public enum MiniDetailsTravelDirection {
  ENTRANCE,

  EXIT,

  UP,

  DOWN,

  LEFT,

  RIGHT,

  UNKNOWN
}
