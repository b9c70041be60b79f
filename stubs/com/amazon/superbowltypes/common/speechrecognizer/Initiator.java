// Stand-in for the speech types library: how a speech request was started (its type and opaque payload),
// as Jackson reads it from an ExpectSpeech directive.
package com.amazon.superbowltypes.common.speechrecognizer;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class Initiator {
    private final String mType;
    private final JsonNode mPayload;

    public Initiator(@JsonProperty("type") String type, @JsonProperty("payload") JsonNode payload) {
        mType = type;
        mPayload = payload;
    }

    @JsonProperty("type")
    public String getType() {
        return mType;
    }

    @JsonProperty("payload")
    public JsonNode getPayload() {
        return mPayload;
    }
}
