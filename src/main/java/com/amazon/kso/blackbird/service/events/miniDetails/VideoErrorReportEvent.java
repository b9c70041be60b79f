/*
 * Immutable event that reports one video error kind for an ad. Jackson builds it through the
 * annotated constructor from the "ad" and "errorType" properties, the ad goes to the base event,
 * and Lombok adds the getter, equality that includes the base event's fields, and toString.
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

/**
 * Unknown JSON properties are skipped instead of failing the read, so extra keys in a payload are
 * harmless.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class VideoErrorReportEvent extends BaseEvent {

    private static final String PROP_ERROR_TYPE = "errorType";

    public enum ErrorType {
        INVALID_URL("InvalidUrl"),
        NETWORK_DISCONNECTED("NetworkDisconnected"),
        RENDERER_ERROR("RendererError"),
        UNEXPECTED("Unexpected");

        private final String value;

        ErrorType(final String value) {
            this.value = value;
        }

        /**
         * Jackson writes the enum as this value string, so RENDERER_ERROR appears as
         * "RendererError" in JSON.
         */
        @Override
        @JsonValue
        public String toString() {
            return value;
        }
    }

    /**
     * Video error type.
     */
    private final ErrorType errorType;

    /**
     * Constructor, marked with {@link JsonCreator} so Jackson will use it by default.
     *
     * @param ad        {@link BlackbirdAd} instance.
     * @param errorType {@link ErrorType} instance.
     */
    @JsonCreator
    public VideoErrorReportEvent(
            @JsonProperty("ad") final BlackbirdAd ad,
            @JsonProperty(PROP_ERROR_TYPE) final ErrorType errorType) {
        super(ad);
        // Stored as given with no null check, so a payload without "errorType" yields a null
        // field.
        this.errorType = errorType;
    }
}
