/*
 * Represents a click on one ad as an event with no fields of its own; Jackson reads only the ad
 * key through the constructor and skips any other keys, and Lombok's equality and toString include
 * BaseEvent's state.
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
 * ClickReportEvent reports a click on an ad.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ClickReportEvent extends BaseEvent {

  @JsonCreator public ClickReportEvent(
      @JsonProperty("ad") BlackbirdAd ad
  ) {
    super(ad);
  }
}
