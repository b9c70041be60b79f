/*
 * Signals that an expect-speech wait timed out; the event has no fields, Jackson writes it with
 * EmptySerializer, and its name and namespace are fixed constants in SpeechRecognizer.
 */
package com.amazon.superbowltypes.events.speechrecognizer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class ExpectSpeechTimedOut implements IEvent {
    private static final String NAME = "ExpectSpeechTimedOut";
    private static final String NAMESPACE = "SpeechRecognizer";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
