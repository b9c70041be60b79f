package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A remote configuration property
 */
public interface IConfigValue {

    /**
     * Apply the default value of the config value.
     */
    void applyDefaultValue(JSONObject defaultJsonObj) throws JSONException;

}
