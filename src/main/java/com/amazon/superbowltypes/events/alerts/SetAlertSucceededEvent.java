/*
 * Event named SetAlertSucceeded confirming an alert was set; the token and Alerts namespace come
 * from AlertEvent.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SetAlertSucceededEvent extends AlertEvent {
    private static final String NAME = "SetAlertSucceeded";

    public SetAlertSucceededEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
