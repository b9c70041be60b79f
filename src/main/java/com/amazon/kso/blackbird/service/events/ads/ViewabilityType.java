/*
 * Names two viewability standards; Jackson writes each as its str through the @JsonValue toString,
 * so the JSON depends on that string, not on the constant name.
 */
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The viewability standard an impression was measured against.
 */
@Keep
public enum ViewabilityType {

  MRC("MRC"),
  GROUPM("GROUPM");

  private final String str;

  ViewabilityType(String jsonValue) {
    this.str = jsonValue;
  }

  @NonNull
  @Override
  @JsonValue
  public String toString() {
    return str;
  }
}
