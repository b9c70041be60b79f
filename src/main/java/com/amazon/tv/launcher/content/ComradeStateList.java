/*
 * Immutable JSON wrapper for a list of ComradeState entries, the hash that travels with them and a
 * creation time. Jackson builds it through the explicit @JsonCreator constructor and skips unknown
 * properties; Lombok adds getters, equality and a builder.
 */
package com.amazon.tv.launcher.content;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.ToString;

/** Content that goes inside of {@link ComradeStatePayload} when deserialized */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@ToString
@EqualsAndHashCode()
@Builder
public final class ComradeStateList {
    private static final String PROP_COMRADE_STATES_HASH = "comradeStatesHash";
    private static final String PROP_COMRADE_STATES = "comradeStates";
    private static final String PROP_CREATION_TIME = "creationTime";

    /** Time that this list was created */
    @JsonProperty(PROP_CREATION_TIME) private final Long mCreationTime;

    /** The contents of this comrade state list */
    @JsonProperty(PROP_COMRADE_STATES) @NonNull private final List<ComradeState> mComradeStates;

    /** The hash of #mComradeStates */
    @JsonProperty(PROP_COMRADE_STATES_HASH) @NonNull private final String mComradeStatesHash;

    @JsonCreator
    public ComradeStateList(@JsonProperty(PROP_CREATION_TIME) final long creationTime,
                            @JsonProperty(PROP_COMRADE_STATES) @NonNull final List<ComradeState> comradeStates,
                            @JsonProperty(PROP_COMRADE_STATES_HASH) @NonNull final String comradeStatesHash) {
        mCreationTime = creationTime;
        mComradeStates = comradeStates;
        mComradeStatesHash = comradeStatesHash;
    }
}
