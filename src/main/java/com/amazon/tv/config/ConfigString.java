/*
 * Base for a string setting bound to one key. It writes its default into the default-config JSON
 * and reads the value through an IConfigManager, returning the default when the manager is null.
 */
package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigString implements IConfigValue {

    private final String mKey;

    private final String mDefaultValue;

    public ConfigString(String key, String defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
    }

    @Override
    public void applyDefaultValue(JSONObject rootJSON) throws JSONException {
        rootJSON.put(mKey, mDefaultValue);
    }

    public String getValue(IConfigManager configManager) {
        if (configManager == null) {
            return mDefaultValue;
        }

        return configManager.getString(mKey, mDefaultValue);
    }

}
