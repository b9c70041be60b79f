/*
 * Declares a field-less MediaPlayer event named PlaybackFinished that reports both strings through
 * the IEvent accessors and leaves its JSON output to EmptySerializer instead of Jackson's default
 * bean handling.
 */
package com.amazon.superbowltypes.events.mediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class MediaPlaybackFinishedEvent implements IEvent {
    private static final String NAME = "PlaybackFinished";
    private static final String NAMESPACE = "MediaPlayer";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
