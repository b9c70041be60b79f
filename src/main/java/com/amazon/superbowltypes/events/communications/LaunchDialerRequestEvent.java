/*
 * Defines a data-free event in the Communications namespace named LaunchDialerRequest, which it
 * reports through the IEvent accessors, while Jackson hands its serialization to EmptySerializer.
 */
package com.amazon.superbowltypes.events.communications;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class LaunchDialerRequestEvent implements IEvent {
    public static final String NAME = "LaunchDialerRequest";
    public static final String NAMESPACE = "Communications";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
