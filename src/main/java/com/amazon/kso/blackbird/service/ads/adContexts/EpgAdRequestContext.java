/*
 * Immutable EPG ad context carrying a list of station contexts and a channel position, which
 * Jackson builds through the annotated constructor. Lombok adds getters and value equality that
 * also compares base-class state.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.StationContext;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@JsonIgnoreProperties(ignoreUnknown=true)
@Value
@NonFinal
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Keep
public class EpgAdRequestContext extends AdRequestContext {
    private static final String PROP_STATION_CONTEXTS = "stationContexts";
    private static final String PROP_CHANNEL_POSITION = "channelPosition";

    List<StationContext> stationContexts;
    int channelPosition;

    /**
     * If channelPosition is absent, Jackson passes 0 for the primitive, and an absent
     * stationContexts gives null. The list is stored exactly as passed, with no copy made.
     */
    @JsonCreator
    public EpgAdRequestContext(
            @JsonProperty(PROP_STATION_CONTEXTS) List<StationContext> stationContexts,
            @JsonProperty(PROP_CHANNEL_POSITION) int channelPosition
    ){
        this.stationContexts = stationContexts;
        this.channelPosition = channelPosition;
    }
}
