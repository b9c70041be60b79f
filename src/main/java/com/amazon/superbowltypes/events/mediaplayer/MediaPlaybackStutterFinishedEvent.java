/*
 * Declares a field-less MediaPlayer event whose name is PlaybackStutterFinished. It reports that
 * name and its namespace through the IEvent accessors, and Jackson delegates its serialization to
 * EmptySerializer.
 */
package com.amazon.superbowltypes.events.mediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class MediaPlaybackStutterFinishedEvent implements IEvent {
    private static final String NAME = "PlaybackStutterFinished";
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
