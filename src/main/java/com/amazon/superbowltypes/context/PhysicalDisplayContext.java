/*
 * Reports the physical display state under PhysicalDisplayController / DisplayState. Only the
 * exact strings ON, OFF or UNKNOWN are accepted, and instances are compared by that string.
 */
package com.amazon.superbowltypes.context;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * Reports the state of the physical display. Only "ON", "OFF" and "UNKNOWN" are accepted,
 * which the constructor enforces.
 */
public class PhysicalDisplayContext implements IContext {
    public static final String NAMESPACE = "PhysicalDisplayController";
    public static final String NAME = "DisplayState";

    /**
     * The JSON key is "status", even though the field and getter use the word state.
     */
    static final String PROP_STATE = "status";
    private final String mState;

    public PhysicalDisplayContext(@JsonProperty(PROP_STATE) String state) {
        mState = verifyState(state);
    }

    private String verifyState(String state) {
        // The match is exact and case-sensitive, so "on" or null throws IllegalArgumentException
        // and no object is created.
        if (!("ON".equals(state) || "OFF".equals(state) || "UNKNOWN".equals(state))) {
            throw new IllegalArgumentException("Values provided must be \"ON\" or \"OFF\" or \"UNKNOWN\"!");
        }

        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PhysicalDisplayContext)) {
            return false;
        }

        PhysicalDisplayContext that = (PhysicalDisplayContext) o;

        return Objects.equals(mState, that.mState);
    }

    @JsonProperty(PROP_STATE)
    public String getState() {
        return mState;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal contexts share a hash.
        return Objects.hashCode(mState);
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
