package com.amazon.kso.blackbird.placementManager.configuration;

import androidx.annotation.Keep;

/**
 * This interface allows for the client registering the config callback to retrieve the newly updated config settings.
 */
@Keep
public interface IClientConfigCallback {
    /**
     * This method provides the key and value that contain the JSON blob of the configuration settings.
     * @param key String that is the string constant for the JSON data.
     * @param jsonConfig String which contains the JSON blob with the updated configuration settings.
     */
    void processConfigUpdate(String key, String jsonConfig);
}
