/*
 * Marks that a pause command was issued; it holds no state, Jackson serializes it with
 * EmptySerializer, and the provide methods return the constant name PauseCommandIssued in
 * namespace PlaybackController.
 */
package com.amazon.superbowltypes.events.playbackcontroller;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class PauseCommandIssuedEvent implements IEvent {
    private static final String NAME = "PauseCommandIssued";
    private static final String NAMESPACE = "PlaybackController";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
