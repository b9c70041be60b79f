/*
 * Single-alert deletion success event, named DeleteAlertSucceeded, whose only data is the token
 * passed to and serialized by AlertEvent.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertSucceededEvent extends AlertEvent {
    private static final String NAME = "DeleteAlertSucceeded";

    public DeleteAlertSucceededEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
