package com.amazon.kso.blackbird.placementManager.controller;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonValue;

/** Enum encapsulating blackbird's standard placement names. */
@Keep
public enum CustomPlacementNames {
  /** Blackbird's default tile ad location on the Games carousel. */
  GAMES_PLACEMENT_NAME("App.TV.Games.Default.Inline"),
  /** Blackbird's default tile ad location on the Featured tab carousel. */
  FEATURED_PLACEMENT_NAME("App.TV.Featured.Default.Inline"),
  /** Blackbird's default tile ad location on the Live carousel. */
  LIVE_PLACEMENT_NAME("Gordon.Live.Default.Inline");

  private final String mStringValue;

  CustomPlacementNames(String stringValue) {
    mStringValue = stringValue;
  }

  @JsonValue
  @Override
  public final String toString() {
    return mStringValue;
  }
}
