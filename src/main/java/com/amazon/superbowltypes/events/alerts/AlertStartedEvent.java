/*
 * Alert event named AlertStarted that forwards its token to AlertEvent, which holds it and
 * provides the Alerts namespace.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlertStartedEvent extends AlertEvent {
    private static final String NAME = "AlertStarted";

    public AlertStartedEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
