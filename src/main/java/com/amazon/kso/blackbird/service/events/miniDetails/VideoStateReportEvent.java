/*
 * Immutable event that reports a video player state change for an ad, with the player position and
 * the total length. Jackson builds it through the annotated constructor, the ad goes to the base
 * event, and Lombok generates getters named after the fields, so written JSON uses the same state,
 * currentPosition and totalDuration keys that the constructor reads.
 */
package com.amazon.kso.blackbird.service.events.miniDetails;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class VideoStateReportEvent extends BaseEvent {

    /**
     * These names must match the Lombok getter names so one instance reads and writes the same
     * JSON keys.
     */
    private static final String PROP_STATE = "state";
    private static final String PROP_CURRENT_POSITION = "currentPosition";
    private static final String PROP_TOTAL_DURATION = "totalDuration";

    public enum State {
        PREPARING("preparing"),
        PREPARED("prepared"),
        START("start"),
        STOP("stop"),
        PAUSE("pause"),
        RESUME("resume"),
        COMPLETE("complete"),
        REPLAY("replay");

        private final String value;

        State(final String value) {
            this.value = value;
        }

        /**
         * Jackson writes the enum as this lower-case string, so PAUSE becomes "pause" rather than
         * the constant name.
         */
        @Override
        @JsonValue
        public String toString() {
            return value;
        }
    }

    /**
     * Video state.
     */
    private final State state;

    /**
     * Current player position.
     */
    private final long currentPosition;

    /**
     * Total duration of the video.
     */
    private final long totalDuration;

    /**
     * Constructor, marked with {@link JsonCreator} so Jackson will use it by default.
     *
     * @param ad              {@link BlackbirdAd} instance.
     * @param videoState      State of the video.
     * @param currentPosition Video player position.
     * @param totalDuration   Video total duration.
     */
    @JsonCreator
    public VideoStateReportEvent(
            @JsonProperty("ad") final BlackbirdAd ad,
            @JsonProperty(PROP_STATE) final State videoState,
            @JsonProperty(PROP_CURRENT_POSITION) final long currentPosition,
            @JsonProperty(PROP_TOTAL_DURATION) final long totalDuration) {
        super(ad);
        // The constructor argument is videoState, but the field stays state so the generated
        // getter and JSON key remain "state".
        this.state = videoState;
        // Neither value is range-checked: a negative number, or a position past the total, is kept
        // exactly as passed.
        this.currentPosition = currentPosition;
        this.totalDuration = totalDuration;
    }
}
