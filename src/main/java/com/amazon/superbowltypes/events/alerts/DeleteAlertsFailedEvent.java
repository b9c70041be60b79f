/*
 * Batch form of the delete-failure event: it carries an array of tokens under the tokens key
 * instead of one token.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertsFailedEvent extends AlertEvent {
    private static final String NAME = "DeleteAlertsFailed";

    private static final String PROP_TOKENS = "tokens";

    private final String[] mTokens;

    public DeleteAlertsFailedEvent(@JsonProperty(PROP_TOKENS) String[] tokens) {
        // No single token applies, so the inherited getToken returns null here.
        super(null);
        mTokens = tokens;
    }

    @JsonProperty(PROP_TOKENS)
    public String[] getTokens() {
        return mTokens;
    }

    @Override
    public String provideName() {
        return NAME;
    }
}
