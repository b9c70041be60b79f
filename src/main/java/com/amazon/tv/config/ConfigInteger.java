/*
 * Base for an int setting tied to one key. It writes its default into the default-config JSON and
 * reads the value through an IConfigManager, returning the default when the manager is null.
 */
package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigInteger implements IConfigValue {

    private final String mKey;

    private final int mDefaultValue;

    public ConfigInteger(String key, int defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
    }

    @Override
    public void applyDefaultValue(JSONObject rootJSON) throws JSONException {
        rootJSON.put(mKey, mDefaultValue);
    }

    public int getValue(IConfigManager configManager) {
        if (configManager == null) {
            return mDefaultValue;
        }

        return configManager.getInt(mKey, mDefaultValue);
    }

}
