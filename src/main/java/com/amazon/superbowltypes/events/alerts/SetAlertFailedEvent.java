/*
 * Event named SetAlertFailed reporting that an alert could not be set, keyed by the token kept in
 * AlertEvent.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetAlertFailedEvent extends AlertEvent {
    private static final String NAME = "SetAlertFailed";

    public SetAlertFailedEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
