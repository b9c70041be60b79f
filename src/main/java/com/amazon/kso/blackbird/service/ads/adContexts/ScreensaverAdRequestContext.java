/*
 * Immutable screensaver ad context holding one sessionId string, which Jackson reads through the
 * annotated constructor.
 */
package com.amazon.kso.blackbird.service.ads.adContexts;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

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
public class ScreensaverAdRequestContext extends AdRequestContext {
    private static final String PROP_SESSION_ID = "sessionId";

    String sessionId;

    /**
     * A JSON object without sessionId yields an instance whose sessionId is null; any other keys
     * are ignored.
     */
    @JsonCreator
    public ScreensaverAdRequestContext(
            @JsonProperty(PROP_SESSION_ID) String sessionId
    ){
        this.sessionId = sessionId;
    }
}
