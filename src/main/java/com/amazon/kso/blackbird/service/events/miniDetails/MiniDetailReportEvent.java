package com.amazon.kso.blackbird.service.events.miniDetails;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Unknown JSON keys are skipped, so payloads may carry extra fields. Equality and toString also
 * include the BaseEvent fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class MiniDetailReportEvent extends BaseEvent {

    private static final String PROP_IS_DWELL_STARTING = "isDwellStarting";
    private static final String PROP_DWELL_DURATION = "dwellDuration";

    /**
     * Current visibility state of the mini-detail page.
     */
    private final boolean isDwellStarting;

    /**
     * Dwell duration of the mini-detail page.
     */
    private final long dwellDuration;

    /**
     * Constructor, marked with {@link JsonCreator} so Jackson will use it by default.
     *
     * @param ad              {@link BlackbirdAd} instance.
     * @param isDwellStarting Current visibility state.
     * @param dwellDuration   Current dwell duration.
     */
    @JsonCreator
    public MiniDetailReportEvent(
            @JsonProperty("ad") final BlackbirdAd ad,
            @JsonProperty(PROP_IS_DWELL_STARTING) final boolean isDwellStarting,
            @JsonProperty(PROP_DWELL_DURATION) final long dwellDuration) {
        super(ad);
        this.isDwellStarting = isDwellStarting;
        this.dwellDuration = dwellDuration;
    }

    /**
     * Lombok would name this getter's property "dwellStarting"; the annotation keeps the
     * serialized key equal to the constructor's "isDwellStarting". Lombok adds no second getter
     * because this one exists.
     */
    @JsonProperty(PROP_IS_DWELL_STARTING)
    public boolean isDwellStarting() {
        return isDwellStarting;
    }
}
