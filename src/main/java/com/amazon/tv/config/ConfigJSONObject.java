/*
 * Base for a JSON-object setting whose default is always an empty object. With a null manager,
 * each call returns a new empty JSONObject; otherwise the lookup passes no fallback to
 * getJSONObject.
 */
package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigJSONObject implements IConfigValue {

    private final String mKey;

    public ConfigJSONObject(String key) {
        mKey = key;
    }

    @Override
    public void applyDefaultValue(JSONObject rootJSON) throws JSONException {
        rootJSON.put(mKey, new JSONObject());
    }

    public JSONObject getValue(IConfigManager configManager) {
        if (configManager == null) {
            return new JSONObject();
        }

        return configManager.getJSONObject(mKey);
    }

}
