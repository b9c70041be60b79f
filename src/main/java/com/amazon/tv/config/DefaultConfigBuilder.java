package com.amazon.tv.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder class for JSON String that constitutes the default configuration for {@link IConfigManager} .
 */
public class DefaultConfigBuilder {

    private final JSONObject mJSONObject;

    public DefaultConfigBuilder() {
        mJSONObject = new JSONObject();
    }

    /**
     * Each value writes its own key. A later value with the same key replaces the earlier one.
     */
    public DefaultConfigBuilder add(IConfigValue configValue) throws JSONException {
        configValue.applyDefaultValue(mJSONObject);
        return this;
    }

    /**
     * Each call serializes the current contents, so values added after build() appear only in
     * later builds.
     */
    public String build() {
        return mJSONObject.toString();
    }

}
