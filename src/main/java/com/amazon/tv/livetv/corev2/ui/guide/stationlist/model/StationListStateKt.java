package com.amazon.tv.livetv.corev2.ui.guide.stationlist.model;

public abstract class StationListStateKt {

  /**
   * Uses a strict 1e-5 tolerance, and any NaN argument gives false.
   */
  public static final boolean roughEquals(float first, float second) {
    return Math.abs(first - second) < 1.0E-5F;
  }

}
