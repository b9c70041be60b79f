/*
 * Versioned JSON envelope whose payload is a serialized string; its version pairs with
 * ComradeStatePayloadVersion.VERSION_CLASS_MAP, where 1 maps to ComradeStateList.
 */
package com.amazon.tv.launcher.content;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;

/** Versioned serialized comrade state payload */
@JsonIgnoreProperties(ignoreUnknown = true)
@Builder
@Getter
public class ComradeStatePayload {
    private static final String PROP_VERSION = "version";
    private static final String PROP_PAYLOAD = "payload";

    /** The version number */
    @JsonProperty(PROP_VERSION) Integer mVersion;

    /** The serialized payload */
    @JsonProperty(PROP_PAYLOAD) String mPayload;

    @JsonCreator
    public ComradeStatePayload(@JsonProperty(PROP_VERSION) final int version,
                               @JsonProperty(PROP_PAYLOAD) @NonNull final String payload) {
        mVersion = version;
        mPayload = payload;
    }
}
