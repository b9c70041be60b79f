/*
 * Records an ad impression as an event that holds nothing beyond what BaseEvent keeps from the ad;
 * the JSON creator maps the ad key to the superclass constructor, unknown keys are skipped, and
 * @Keep stops Android shrinking from stripping a class Jackson builds reflectively.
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
 * ImpressionReportEvent reports an impression of an ad.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ImpressionReportEvent extends BaseEvent {

  @JsonCreator public ImpressionReportEvent(
      @JsonProperty("ad") BlackbirdAd ad
  ) {
    super(ad);
  }
}
