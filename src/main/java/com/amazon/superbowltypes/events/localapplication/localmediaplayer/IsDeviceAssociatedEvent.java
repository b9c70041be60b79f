/*
 * Declares a LocalMediaPlayer event named IsDeviceAssociated with no fields of its own. Its name
 * and namespace are private constants, reachable only through the IEvent accessors, and
 * EmptySerializer produces its JSON.
 */
package com.amazon.superbowltypes.events.localapplication.localmediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class IsDeviceAssociatedEvent implements IEvent {
    private static final String NAME = "IsDeviceAssociated";
    private static final String NAMESPACE = "LocalMediaPlayer";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() { return NAMESPACE; }
}
