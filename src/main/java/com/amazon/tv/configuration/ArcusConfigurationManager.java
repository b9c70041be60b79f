/*
 * Loads, caches and refreshes JSON configuration per feature through the remote-configuration
 * library, keyed by each ArcusConfigFeatureMap constant's id. initialize must run first for a
 * feature. It reads the bundled default JSON once, builds or fetches the library manager with
 * those defaults, caches the current configuration and starts a sync if the stored next-sync time
 * has passed. getRemoteConfiguration then serves the cached object, and the sync callbacks replace
 * it and write the next sync time to the default SharedPreferences. All state is static and shared
 * by every caller in the process.
 */
package com.amazon.tv.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.amazon.tv.util.Utils;
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ArcusConfigurationManager {
    private static final String TAG = Utils.safeTag(ArcusConfigurationManager.class.getSimpleName());
    /**
     * TTL used when the configuration gives none, or when a sync fails or is throttled.
     */
    static final long MIN_CONFIGURATION_TTL_MINUTES = TimeUnit.HOURS.toMinutes(2);
    /**
     * Maps a feature id to its current configuration JSON; written by initialize,
     * getRemoteConfiguration and the sync callbacks.
     */
    private static Map mCachedConfigMap = new ConcurrentHashMap();
    /**
     * Maps a feature id to the default JSON loaded from its asset; filled once per id, so the
     * asset is read only on the first initialize.
     */
    private static Map mDefaultCacheConfigMap = new HashMap();

    /**
     * Removing the key makes syncIfNeeded read the default of 0, so the next call for this feature
     * syncs regardless of the last TTL.
     */
    static void clearConfigExpiryTime(Context context, ArcusConfigFeatureMap configFeature) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .remove(configFeature.getConfigExpiryKey())
                .apply();
        Log.d(TAG, String.format("Config expiration time cleared for %s", configFeature.name()));
    }

    /**
     * Serves the cached configuration when one exists. Otherwise it reads the current
     * configuration from the library manager registered for the id and caches it. It throws
     * IllegalStateException when no manager exists for the id yet.
     */
    public static JSONObject getRemoteConfiguration(ArcusConfigFeatureMap configFeature) {
        if (mCachedConfigMap.containsKey(configFeature.getConfigId())) {
            JSONObject cachedConfig = (JSONObject) mCachedConfigMap.get(configFeature.getConfigId());
            return cachedConfig == null ? new JSONObject() : cachedConfig;
        }
        RemoteConfigurationManager remoteConfigurationManager = RemoteConfigurationManager.getInstance(configFeature.getConfigId());
        if (remoteConfigurationManager == null) {
            throw new IllegalStateException("Initialize not called before attempting to fetch configuration");
        } else {
            JSONObject configuration = remoteConfigurationManager.openConfiguration().getAsJsonObject();
            mCachedConfigMap.put(configFeature.getConfigId(), configuration);
            return configuration;
        }
    }

    /**
     * Sets up one feature. Defaults come from the asset on first use only. Any exception while
     * building the manager, opening the configuration or starting the sync caches the defaults
     * instead, so later reads still succeed.
     */
    public static void initialize(Context context, ArcusConfigFeatureMap configFeature) {
        if (!mDefaultCacheConfigMap.containsKey(configFeature.getConfigId())) {
            mDefaultCacheConfigMap.put(configFeature.getConfigId(), loadJsonFromAsset(context, configFeature));
        }
        JSONObject defaultConfig = (JSONObject) mDefaultCacheConfigMap.get(configFeature.getConfigId());
        Configuration remoteConfiguration;
        JSONObject configAsJson;
        // Guarantees a non-null JSONObject for both the builder and the fallback cache entry.
        if (defaultConfig == null) {
            defaultConfig = new JSONObject();
        }

        try {
            RemoteConfigurationManager configurationManager = RemoteConfigurationManager.forAppId(context, configFeature.getConfigId())
                    .withDefaultConfiguration(defaultConfig)
                    .createOrGet();
            Log.i(TAG, "RemoteConfiguration Initialized");
            remoteConfiguration = configurationManager.openConfiguration();
            configAsJson = remoteConfiguration.getAsJsonObject();
            // Cached before syncing, so if the sync fails, this stored configuration stays in
            // place.
            mCachedConfigMap.put(configFeature.getConfigId(), configAsJson);
            syncIfNeeded(context, configFeature);
        } catch (Exception e) {
            Log.wtf(TAG, "Unable to create remote configuration manager, falling back to default config", e);
            mCachedConfigMap.put(configFeature.getConfigId(), defaultConfig);
        }
    }

    /**
     * True when a library manager exists for the id or the cache holds an entry for it, so a
     * feature that fell back to defaults in initialize still counts as initialized.
     */
    public static boolean isInitialized(ArcusConfigFeatureMap configFeature) {
        if (RemoteConfigurationManager.getInstance(configFeature.getConfigId()) == null
                && (mCachedConfigMap == null || mCachedConfigMap.get(configFeature.getConfigId()) == null)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the feature's bundled asset as a string and parses it. A missing file or malformed
     * JSON is logged and yields an empty object rather than null.
     */
    private static JSONObject loadJsonFromAsset(Context context, ArcusConfigFeatureMap configFeature) {
        String jsonFileName = configFeature.getLocalFileName();
        JSONObject json;
        try {
            String jsonString = IOUtils.toString(context.getAssets().open(jsonFileName));
            json = new JSONObject(jsonString);
        } catch (IOException | JSONException e) {
            Log.e(TAG, String.format("Error reading %s - returning an empty JSONObject.", jsonFileName), e);
            json = new JSONObject();
        }
        return json;
    }

    /**
     * Logs only the "config" field, read as a string ("" when absent), and only when debug logging
     * is allowed for this tag.
     */
    private static void logArcusConfig(JSONObject configAsJson) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Object config = configAsJson.optString("config", "");
            Log.d(TAG, String.format("current Arcus config: %s", config));
        }
    }

    /**
     * Does nothing until the current time passes the stored next-sync time. Otherwise it decorates
     * the manager with client attributes and starts a sync, and every callback schedules the next
     * one. Throws IllegalStateException when initialize has not registered a manager for the id.
     */
    static void syncIfNeeded(final Context context, ArcusConfigFeatureMap configFeature) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        long nextConfigSyncTime = preferences.getLong(configFeature.getConfigExpiryKey(), 0);
        if (System.currentTimeMillis() > nextConfigSyncTime) {
            Log.i(TAG, "Trying to sync remote configuration from Arcus");
            RemoteConfigurationManager configurationManager = RemoteConfigurationManager.getInstance(configFeature.getConfigId());
            if (configurationManager == null) {
                throw new IllegalStateException("Initialize not called before attempting to sync configuration");
            } else {
                // Adds the app's version name as an attribute to the manager before the sync
                // request.
                new LauncherClientDecorator(context).decorate(configurationManager);
                configurationManager.sync(new ConfigurationSyncCallback() {
                    @Override
                    public void onConfigurationModified(Configuration remoteConfig) {
                        JSONObject configAsJson = remoteConfig.getAsJsonObject();
                        Log.i(TAG, "Sync remote configuration from Arcus returned as modified. Setting configuration expiry time");
                        mCachedConfigMap.put(configFeature.getConfigId(), configAsJson);
                        logArcusConfig(configAsJson);
                        // Next sync is now plus the config's TTL in minutes, or 120 minutes when
                        // TTL is absent; for example, TTL 30 at time T gives T + 1,800,000 ms.
                        long nextConfigSyncTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(configAsJson.optLong("TTL", MIN_CONFIGURATION_TTL_MINUTES));
                        preferences.edit().putLong(configFeature.getConfigExpiryKey(), nextConfigSyncTime).apply();
                    }

                    @Override
                    public void onConfigurationUnmodified(Configuration localConfig) {
                        // An unmodified result leaves the cache untouched and only reschedules,
                        // using the local configuration's TTL.
                        JSONObject configAsJson = localConfig.getAsJsonObject();
                        Log.i(TAG, "Sync remote configuration from Arcus returned as unmodified. Setting configuration expiry time");
                        logArcusConfig(configAsJson);
                        long nextConfigSyncTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(configAsJson.optLong("TTL", MIN_CONFIGURATION_TTL_MINUTES));
                        preferences.edit().putLong(configFeature.getConfigExpiryKey(), nextConfigSyncTime).apply();
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        Log.w(TAG, "Sync remote configuration from Arcus returned as failure. Setting configuration expiry time based on Min TTL");
                        // On failure any TTL is ignored and the next attempt is 120 minutes out.
                        long nextConfigSyncTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(MIN_CONFIGURATION_TTL_MINUTES);
                        preferences.edit().putLong(configFeature.getConfigExpiryKey(), nextConfigSyncTime).apply();
                    }

                    @Override
                    public void onThrottle(long throttleTime) {
                        Log.w(TAG, "Remote configuration was Throttled by Arcus. Setting configuration expiry time based on previous TTL");
                        // Reschedules with the 120-minute minimum, the same as a failure.
                        long nextConfigSyncTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(MIN_CONFIGURATION_TTL_MINUTES);
                        preferences.edit().putLong(configFeature.getConfigExpiryKey(), nextConfigSyncTime).apply();
                    }
                });
            }
        }
    }
}
