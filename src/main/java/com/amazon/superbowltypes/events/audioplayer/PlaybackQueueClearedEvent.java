package com.amazon.superbowltypes.events.audioplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * An event to be sent to Alexa to indicate that the audio player queue has been cleared.
 * <p>
 * This event has no properties.
 */
@JsonSerialize(using = EmptySerializer.class)
public class PlaybackQueueClearedEvent implements IEvent {

    /**
     * EmptySerializer writes the body, and the class has no fields, so only this name and
     * namespace tell the event apart.
     */
    private static final String NAME = "PlaybackQueueCleared";
    private static final String NAMESPACE = "AudioPlayer";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
