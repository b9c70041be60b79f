/*
 * Signals that speech output started, with the token under the JSON key token, as SpeechStarted in
 * the SpeechSynthesizer namespace; it matches the finished event field for field.
 */
package com.amazon.superbowltypes.events.speechsynthesizer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SpeechStartedEvent implements IEvent {
    private static final String NAME = "SpeechStarted";
    private static final String NAMESPACE = "SpeechSynthesizer";
    private static final String PROP_TOKEN = "token";

    private final String mToken;

    /**
     * No check is made on the token, so null or empty values pass straight through to getToken.
     */
    public SpeechStartedEvent(@JsonProperty(PROP_TOKEN) String token) {
        mToken = token;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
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
