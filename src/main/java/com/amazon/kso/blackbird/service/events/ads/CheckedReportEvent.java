/*
 * Holds one ad and a checked flag as an immutable, JSON-mapped event: Jackson calls the annotated
 * constructor, which hands the ad to BaseEvent and stores the flag, and Lombok adds the getter,
 * equality and toString with superclass state.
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
 * CheckedReportEvent reports whether a checkbox is checked or unchecked for an ad.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class CheckedReportEvent extends BaseEvent {

  private static final String PROP_IS_CHECKED = "isChecked";

  /**
   * The explicit name keeps the JSON key as isChecked, not a name Jackson would derive from the
   * getter; under default settings a missing key arrives as false.
   */
  @JsonProperty(PROP_IS_CHECKED) boolean isChecked;

  @JsonCreator public CheckedReportEvent(
      @JsonProperty("ad") BlackbirdAd ad,
      @JsonProperty(PROP_IS_CHECKED) boolean isChecked
  ) {
    super(ad);
    this.isChecked = isChecked;
  }
}
