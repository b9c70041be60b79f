/*
 * Alerts event named AlertEnteredBackground; it only passes its token to AlertEvent, which
 * supplies the namespace and the serialized token field.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlertEnteredBackgroundEvent extends AlertEvent {
    private static final String NAME = "AlertEnteredBackground";

    public AlertEnteredBackgroundEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
