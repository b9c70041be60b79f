/*
 * Reports an alert moving to the foreground under the name AlertEnteredForeground, with the token
 * and Alerts namespace handled by AlertEvent.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AlertEnteredForegroundEvent extends AlertEvent {
    private static final String NAME = "AlertEnteredForeground";

    public AlertEnteredForegroundEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
