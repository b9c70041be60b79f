/*
 * Defines a data-free MediaPlayer event. Its provideName accessor returns PlaybackStutterBegin,
 * not a string matching the class name, and EmptySerializer handles its JSON output.
 */
package com.amazon.superbowltypes.events.mediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class MediaPlaybackStutterStartedEvent implements IEvent {
    private static final String NAME = "PlaybackStutterBegin";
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
