/*
 * Shared base for the token-carrying Alerts events: subclasses supply only provideName, while this
 * class fixes the namespace and exposes the token under the token key.
 */
package com.amazon.superbowltypes.events.alerts;

import com.amazon.superbowltypes.events.IEvent;
import com.fasterxml.jackson.annotation.JsonProperty;

public abstract class AlertEvent implements IEvent {
    private static final String NAMESPACE = "Alerts";
    protected static final String PROP_TOKEN = "token";

    private final String mToken;

    public AlertEvent(@JsonProperty(PROP_TOKEN) String token) {
        mToken = token;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
