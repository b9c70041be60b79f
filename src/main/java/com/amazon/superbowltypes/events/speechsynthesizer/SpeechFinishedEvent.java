/*
 * Signals that speech output finished, keyed by a token string, as SpeechFinished in the
 * SpeechSynthesizer namespace; Jackson reads and writes the token under the key token.
 */
package com.amazon.superbowltypes.events.speechsynthesizer;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SpeechFinishedEvent implements IEvent {
    private static final String NAME = "SpeechFinished";
    private static final String NAMESPACE = "SpeechSynthesizer";
    private static final String PROP_TOKEN = "token";

    private final String mToken;

    /**
     * The token is stored as given; no check is made, so a null token is accepted.
     */
    public SpeechFinishedEvent(@JsonProperty(PROP_TOKEN) String token) {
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
