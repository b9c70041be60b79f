/*
 * Base for a double setting bound to one key. It puts its default into the default-config JSON and
 * reads the current value from an IConfigManager, using the default when no manager is given.
 */
package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigDouble implements IConfigValue {

    private final String mKey;

    private final double mDefaultValue;

    public ConfigDouble(String key, double defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
    }

    @Override
    public void applyDefaultValue(JSONObject rootJSON) throws JSONException {
        rootJSON.put(mKey, mDefaultValue);
    }

    public double getValue(IConfigManager configManager) {
        if (configManager == null) {
            return mDefaultValue;
        }

        return configManager.getDouble(mKey, mDefaultValue);
    }

}
