/*
 * Reports one kind of user interaction that is not tied to an ad. The constructor passes null to
 * BaseEvent in place of an ad and stores the type read from the userInteractionType key; Lombok
 * supplies the getter, equality and toString, each including superclass state.
 */
package com.amazon.kso.blackbird.service.events.ads;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

/**
 * UserInteractionReportEvent reports user interaction with the app.
 *
 * The event carries no ad.
 */
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class UserInteractionReportEvent extends BaseEvent {

  private static final String PROP_USER_INTERACTION_TYPE = "userInteractionType";

  @NonNull
  @JsonProperty(PROP_USER_INTERACTION_TYPE) UserInteractionType userInteractionType;

  @JsonCreator public UserInteractionReportEvent(
      @JsonProperty(PROP_USER_INTERACTION_TYPE) UserInteractionType userInteractionType
  ) {
    // No ad is involved, so null goes where the other report events pass their ad.
    super(null);
    this.userInteractionType = userInteractionType;
  }
}
