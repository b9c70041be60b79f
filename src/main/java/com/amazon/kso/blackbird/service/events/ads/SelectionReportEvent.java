/*
 * Carries an ad, whether it is selected and a selection duration as one immutable event. Jackson
 * passes the three JSON keys to the constructor, which forwards the ad to BaseEvent and stores the
 * other two; Lombok makes the fields private and final and adds getters, and equality covers these
 * fields and the superclass.
 */
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * SelectionReportEvent reports whether an ad is selected and how long the selection lasted.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class SelectionReportEvent extends BaseEvent {

  private static final String PROP_IS_SELECTED = "isSelected";
  private static final String PROP_SELECTION_DURATION = "selectionDuration";

  @JsonProperty(PROP_IS_SELECTED) boolean isSelected;
  /**
   * Both fields are primitives, so under Jackson's default settings a missing selectionDuration
   * key arrives as 0 and a missing isSelected key as false.
   */
  @JsonProperty(PROP_SELECTION_DURATION) long selectionDuration;

  @JsonCreator public SelectionReportEvent(
      @JsonProperty("ad") BlackbirdAd ad,
      @JsonProperty(PROP_IS_SELECTED) boolean isSelected,
      @JsonProperty(PROP_SELECTION_DURATION) long selectionDuration
  ) {
    super(ad);
    this.isSelected = isSelected;
    this.selectionDuration = selectionDuration;
  }
}
