// Stand-in for the AWS remote configuration client (outside code). It keeps one manager per app
// configuration id, its default configuration and the attributes sent with a sync. There is no
// remote configuration service here, so sync() reports a failure and the defaults stay in force.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RemoteConfigurationManager {
    private static final Map<String, RemoteConfigurationManager> sManagers = new HashMap<>();

    private final String mAppId;
    private final Attributes mAttributes = new Attributes();
    private volatile Configuration mConfiguration;

    private RemoteConfigurationManager(String appId, JSONObject defaults) {
        mAppId = appId;
        mConfiguration = new Configuration(defaults);
    }

    public static Builder forAppId(Context context, String appId) {
        return new Builder(appId);
    }

    /**
     * The manager created for the id, or null before createOrGet() made one.
     */
    public static RemoteConfigurationManager getInstance(String appId) {
        synchronized (sManagers) {
            return sManagers.get(appId);
        }
    }

    public String getAppId() {
        return mAppId;
    }

    public Configuration openConfiguration() {
        return mConfiguration;
    }

    public Attributes openAttributes() {
        return mAttributes;
    }

    public void sync(ConfigurationSyncCallback callback) {
        callback.onFailure(new IOException("No remote configuration service for " + mAppId));
    }

    public static class Builder {
        private final String mAppId;
        private JSONObject mDefaults = new JSONObject();

        Builder(String appId) {
            mAppId = appId;
        }

        public Builder withDefaultConfiguration(JSONObject defaults) {
            mDefaults = defaults == null ? new JSONObject() : defaults;
            return this;
        }

        public RemoteConfigurationManager createOrGet() {
            synchronized (sManagers) {
                RemoteConfigurationManager manager = sManagers.get(mAppId);
                if (manager == null) {
                    manager = new RemoteConfigurationManager(mAppId, mDefaults);
                    sManagers.put(mAppId, manager);
                }
                return manager;
            }
        }
    }
}
