/*
 * Instance facade over ArcusConfigurationManager for the NEXT_UP feature. initialize,
 * isInitialized and clearConfigExpiryTime delegate directly. The getters read the shared cached
 * JSON on every call, so they see sync results without re-initializing. Reads throw
 * IllegalStateException when initialize has not run for the feature.
 */
package com.amazon.tv.configuration;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NextUpConfig {
    private static final String TAG = Utils.safeTag(com.amazon.tv.configuration.NextUpConfig.class.getSimpleName());

    private JSONObject getRemoteConfiguration() {
        return ArcusConfigurationManager.getRemoteConfiguration(ArcusConfigFeatureMap.NEXT_UP);
    }

    public void clearConfigExpiryTime(Context context) {
        ArcusConfigurationManager.clearConfigExpiryTime(context, ArcusConfigFeatureMap.NEXT_UP);
    }

    /**
     * Converts the configParams object into a String-to-String map with Jackson. A missing object
     * yields an empty map. A parse failure, such as a nested object value that cannot become a
     * String, is logged and also yields an empty map.
     */
    public Map getConfigParams() {
        Map configParams = null;
        JSONObject json = getRemoteConfiguration().optJSONObject("configParams");
        if (json == null) {
            Log.e(TAG, String.format("%s not found in remote configuration. Returning empty JSON.", "configParams"));
            json = new JSONObject();
        }
        try {
            TypeReference<HashMap<String, String>> typeReference = new TypeReference<HashMap<String, String>>() {
            };
            ObjectMapper objectMapper = new ObjectMapper();
            configParams = objectMapper.readValue(json.toString(), typeReference);
        } catch (IOException e) {
            Log.e(TAG, String.format("Failed to parse %s in remote configuration. Returning empty map.", "configParams"), e);
            configParams = new HashMap<String, String>();
        }
        return configParams;
    }

    /**
     * An absent featureEnabled reads as false.
     */
    public boolean getFeatureEnabled() {
        return getRemoteConfiguration().optBoolean("featureEnabled", false);
    }

    public void initialize(Context context) {
        ArcusConfigurationManager.initialize(context, ArcusConfigFeatureMap.NEXT_UP);
    }

    public boolean isInitialized() {
        return ArcusConfigurationManager.isInitialized(ArcusConfigFeatureMap.NEXT_UP);
    }
}
