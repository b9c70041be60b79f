package com.amazon.kso.blackbird.reporting;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The EligibleEvent class is a value type that represents an <strong>event name</strong>,
 * an <strong>ad request context</strong> and whether an ad object is present for a particular event report.
 *
 * <p>Lists of these values in the Arcus config specify which events are eligible for realtime
 * or debounced reporting.</p>
 *
 * <p>For more information, see {@link PriorityManager}.</p>
 */
@Keep
@EqualsAndHashCode
@Getter
@ToString
public final class EligibleEvent {
    /**
     * JSON keys used when these values are read from the config lists.
     */
    private static final String EVENT_NAME = "eventName";
    private static final String AD_REQUEST_CONTEXT = "adRequestContext";
    private static final String HAS_AD_OBJECT = "hasAdObject";

    @JsonProperty(EVENT_NAME)
    private final String eventName;

    @JsonProperty(AD_REQUEST_CONTEXT)
    private final String adRequestContext;

    @JsonProperty(HAS_AD_OBJECT)
    private final Boolean hasAdObject;

    /**
     * Lombok equals and hashCode compare all three fields, and PriorityManager's contains()
     * lookups rely on that. A config entry with a null hasAdObject never matches, because lookups
     * always pass true or false.
     */
    @JsonCreator
    public EligibleEvent(@JsonProperty(EVENT_NAME) String eventName,
            @JsonProperty(AD_REQUEST_CONTEXT) String adRequestContext,
            @JsonProperty(HAS_AD_OBJECT) Boolean hasAdObject) {
        this.eventName = eventName;
        this.adRequestContext = adRequestContext;
        this.hasAdObject = hasAdObject;
    }
}
