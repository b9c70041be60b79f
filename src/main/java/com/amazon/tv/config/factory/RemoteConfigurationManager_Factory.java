/*
 * Obtains a remote-configuration manager for one configuration app id through the library's
 * builder chain, seeding it with the given JSON defaults before createOrGet returns it.
 */
package com.amazon.tv.config.factory;

import android.content.Context;

import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import org.json.JSONObject;

public class RemoteConfigurationManager_Factory {
    public RemoteConfigurationManager createRemoteConfigurationManager(Context context, String configurationAppId, JSONObject defaults) {
        return RemoteConfigurationManager.forAppId(context, configurationAppId)
                .withDefaultConfiguration(defaults)
                .createOrGet();
    }
}
