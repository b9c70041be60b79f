/*
 * Carries several alert tokens at once as the "DeleteAlerts" directive in the Alerts namespace.
 * Note that the constant PROP_TOKEN holds the plural key "tokens", which is the name the JSON must
 * use.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertsDirective implements IDirective {

    private static final String NAME = "DeleteAlerts";
    private static final String NAMESPACE = "Alerts";
    private static final String PROP_TOKEN = "tokens";
    private final String[] mTokens;

    public DeleteAlertsDirective(@JsonProperty(PROP_TOKEN) String[] tokens) {
        // The array is kept by reference and getTokens returns that same array, so changing its
        // entries changes what the directive holds. The array may also be null.
        mTokens = tokens;
    }

    @JsonProperty(PROP_TOKEN)
    public String[] getTokens() {
        return mTokens;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
