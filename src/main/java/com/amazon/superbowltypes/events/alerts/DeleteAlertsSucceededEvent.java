/*
 * Reports a successful delete of several alerts at once, named DeleteAlertsSucceeded, listing
 * their tokens under the tokens key.
 */
package com.amazon.superbowltypes.events.alerts;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertsSucceededEvent extends AlertEvent {
    private static final String NAME = "DeleteAlertsSucceeded";

    private static final String PROP_TOKENS = "tokens";

    private final String[] mTokens;

    public DeleteAlertsSucceededEvent(@JsonProperty(PROP_TOKENS) String[] tokens) {
        super(null);
        // The array is stored and returned without copying, so caller changes to it show through.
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
