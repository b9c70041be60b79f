/*
 * Names one alert to delete by its token, carried under the JSON key "token" as the "DeleteAlert"
 * directive in the Alerts namespace. The token is stored as given without checks, and this class
 * does no lookup with it.
 */
package com.amazon.superbowltypes.directives.alerts;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DeleteAlertDirective implements IDirective {

    private static final String NAME = "DeleteAlert";
    private static final String NAMESPACE = "Alerts";
    private static final String PROP_TOKEN = "token";
    private final String mToken;

    public DeleteAlertDirective(@JsonProperty(PROP_TOKEN) String token) {
        mToken = token;
    }

    @JsonProperty(PROP_TOKEN)
    public String getToken() {
        return mToken;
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
