/*
 * Counterpart of AlertStarted, named AlertStopped; the token passes straight to AlertEvent, which
 * stores and serializes it.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlertStoppedEvent extends AlertEvent {
    private static final String NAME = "AlertStopped";

    public AlertStoppedEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
