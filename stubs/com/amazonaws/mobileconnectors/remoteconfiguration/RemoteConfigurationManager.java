// Stand-in for the AWS remote configuration client (outside code). It keeps one manager per app
// configuration id, its default configuration and the attributes sent with a sync. The configuration
// last synced is kept on the device (shared preferences STORE, one JSON string per app configuration
// id) and is laid over the defaults when the manager is made. There is no remote configuration
// service here, so sync() reports a failure and the stored configuration stays in force.
package com.amazonaws.mobileconnectors.remoteconfiguration;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RemoteConfigurationManager {
    private static final String STORE = "com.amazonaws.mobileconnectors.remoteconfiguration";
    private static final Map<String, RemoteConfigurationManager> sManagers = new HashMap<>();

    private final String mAppId;
    private final Attributes mAttributes = new Attributes();
    private volatile Configuration mConfiguration;

    private RemoteConfigurationManager(Context context, String appId, JSONObject defaults) {
        mAppId = appId;
        mConfiguration = new Configuration(withStored(context, appId, defaults));
    }

    public static Builder forAppId(Context context, String appId) {
        return new Builder(context, appId);
    }

    /**
     * The defaults with each value of the stored configuration in place of the default of its key.
     */
    private static JSONObject withStored(Context context, String appId, JSONObject defaults) {
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        String stored = store.getString(appId, null);
        if (stored == null) {
            return defaults;
        }
        try {
            JSONObject configuration = new JSONObject(defaults.toString());
            JSONObject synced = new JSONObject(stored);
            for (Iterator<String> keys = synced.keys(); keys.hasNext(); ) {
                String key = keys.next();
                configuration.put(key, synced.get(key));
            }
            return configuration;
        } catch (JSONException e) {
            return defaults;
        }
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
        private final Context mContext;
        private final String mAppId;
        private JSONObject mDefaults = new JSONObject();

        Builder(Context context, String appId) {
            mContext = context;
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
                    manager = new RemoteConfigurationManager(mContext, mAppId, mDefaults);
                    sManagers.put(mAppId, manager);
                }
                return manager;
            }
        }
    }
}
