/*
 * An event that carries a success flag and a reason string under the fixed
 * "UDPController"/"BroadcastResponse" identity. Jackson builds it from the "success" and "reason"
 * JSON keys and writes it out through the getters.
 */
package com.amazon.superbowltypes.events.udpcontroller;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class BroadcastResponseEvent implements IEvent {
    public static final String NAMESPACE = "UDPController";
    public static final String NAME = "BroadcastResponse";
    private static final String PROP_SUCCESS = "success";
    private static final String PROP_REASON = "reason";

    private final boolean mSuccess;
    private final String mReason;

    /**
     * Each argument is bound by the same key its getter writes, so the serialized keys match the
     * ones read back here.
     */
    public BroadcastResponseEvent(@JsonProperty(PROP_SUCCESS) boolean success,
                                  @JsonProperty(PROP_REASON) String reason) {
        mSuccess = success;
        mReason = reason;
    }

    @JsonProperty(PROP_REASON)
    public String getReason() {
        return mReason;
    }

    @JsonProperty(PROP_SUCCESS)
    public boolean getSuccess() {
        return mSuccess;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
