/*
 * Requests state synchronization in the System namespace; it carries no fields, is written by
 * EmptySerializer, and exposes its name and namespace as public constants.
 */
package com.amazon.superbowltypes.events.system;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class SynchronizeStateEvent implements IEvent {

    public static final String NAME = "SynchronizeState";
    public static final String NAMESPACE = "System";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
