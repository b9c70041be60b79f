/*
 * Reports an ad's viewability as an immutable event holding a viewability type, a percentage and a
 * duration. Jackson hands the four JSON keys to the constructor, which forwards the ad to
 * BaseEvent and stores the rest; Lombok adds getters, and equality and toString cover these fields
 * plus the superclass.
 */
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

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
 * ViewabilityReportEvent reports ad viewability.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ViewabilityReportEvent extends BaseEvent {

  private static final String PROP_VIEWABILITY_TYPE = "viewabilityType";
  private static final String PROP_PERCENTAGE = "percentage";
  private static final String PROP_DURATION = "duration";

  @NonNull @JsonProperty(PROP_VIEWABILITY_TYPE) ViewabilityType viewabilityType;

  /**
   * Percentage and duration are primitive float and long, so under Jackson's default settings an
   * absent percentage or duration key arrives as 0 instead of failing deserialization.
   */
  @JsonProperty(PROP_PERCENTAGE) float percentage;

  @JsonProperty(PROP_DURATION) long duration;

  @JsonCreator public ViewabilityReportEvent(
      @JsonProperty("ad") BlackbirdAd ad,
      @JsonProperty(PROP_VIEWABILITY_TYPE) ViewabilityType viewabilityType,
      @JsonProperty(PROP_PERCENTAGE) float percentage,
      @JsonProperty(PROP_DURATION) long duration
  ) {
    super(ad);
    this.viewabilityType = viewabilityType;
    this.percentage = percentage;
    this.duration = duration;
  }
}
