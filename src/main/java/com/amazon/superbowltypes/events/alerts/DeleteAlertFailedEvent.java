/*
 * Names the failure of deleting a single alert as DeleteAlertFailed, identifying the alert by the
 * token held in AlertEvent.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertFailedEvent extends AlertEvent {
    private static final String NAME = "DeleteAlertFailed";

    public DeleteAlertFailedEvent(@JsonProperty(PROP_TOKEN) String token) {
        super(token);
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
