// Stand-in for the AWS remote configuration client (outside code): one configuration as JSON.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class Configuration {
    private final String mJson;

    public Configuration(JSONObject json) {
        mJson = json.toString();
    }

    /**
     * A new copy on each call, so callers cannot change the stored configuration.
     */
    public JSONObject getAsJsonObject() {
        try {
            return new JSONObject(mJson);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
