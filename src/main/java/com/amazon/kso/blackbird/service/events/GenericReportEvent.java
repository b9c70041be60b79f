/*
 * Report event that carries only an ad and a free-form event name; Jackson picks it for the name
 * "GenericReportEvent" and also when the JSON has no "type" property.
 */
package com.amazon.kso.blackbird.service.events;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public class GenericReportEvent extends BaseEvent {
    /**
     * The JSON key for the event name, which also matches the Lombok getter, so the name is
     * written back under the same key.
     */
    private static final String PROP_EVENT_NAME = "eventName";

    /**
     * Jackson passes the "ad" and "eventName" values here, and the inherited fields are then
     * filled through their setters.
     */
    @JsonCreator
    public GenericReportEvent(
            @JsonProperty(PROP_AD) final BlackbirdAd ad,
            @JsonProperty(PROP_EVENT_NAME) final String eventName) {
        super(ad);
        this.eventName = eventName;
    }

    private final String eventName;
}
