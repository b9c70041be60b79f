/*
 * Base for a setting that holds a collection of strings. The default is written as a JSONArray,
 * and the value is read through an IConfigManager.
 */
package com.amazon.tv.config;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigStringCollection implements IConfigValue {

    private final String mKey;

    /**
     * Raw Collection type. Its elements become JSONArray entries in applyDefaultValue.
     */
    private final Collection mDefaultValue;

    public ConfigStringCollection(String key, Collection defaultValue) {
        mKey = key;
        mDefaultValue = defaultValue;
    }

    @Override
    public void applyDefaultValue(JSONObject rootJSON) throws JSONException {
        JSONArray jsonArray = new JSONArray(mDefaultValue);
        rootJSON.put(mKey, jsonArray);
    }


    public Collection<String> getValue(IConfigManager configManager) {
        if (configManager == null) {
            // With a null manager, the stored default collection instance itself is returned, not
            // a copy, so changes made by a caller also change later defaults.
            return mDefaultValue;
        }

        return configManager.getStringCollection(mKey, mDefaultValue);
    }

}
