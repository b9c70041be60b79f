package com.amazon.firecard.deviceagent.card;

import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.firecard.cda.contract.remote.config.BlacklistEntry;
import com.amazon.firecard.cda.contract.remote.config.OverrideEntry;
import com.amazon.firecard.deviceagent.filters.CardBlacklistFilter;
import com.amazon.firecard.deviceagent.filters.OverrideManager;
import com.amazon.firecard.deviceagent.filters.QueryFilter;
import com.amazon.firecard.deviceagent.filters.RemoteConfigChangeListener;
import com.amazon.firecard.deviceagent.utils.PreferenceUtils;
import com.amazon.firecard.remotesettings.RemoteSettingsAccess;
import com.amazon.firecard.remotesettings.RemoteSettingsListener;
import com.amazon.firecard.utility.FireLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

/**
 * This is the RemoteConfigPolicy that listens to remote settings and falls back to the settings cached in
 * SharedPreferences if the remote setting value cannot be parsed. This RemoteConfigPolicy will create
 * {@link CardBlacklistFilter} as a blacklistFilter.
 * To create and cache remote settings to SharedPreference, this requires a type of {@link SharedPreferences}
 * and {@link RemoteSettingsAccess}.
 */
public class RemoteConfigPolicy {
    private static final String TAG = FireLog.getTag(RemoteConfigPolicy.class);

    private static final TimeUnit INIT_TIMEOUT_UNIT = TimeUnit.SECONDS;

    private volatile CardBlacklistFilter currentBlacklistFilter;

    private final OverrideManager overrideManager;

    /**
     * Released once, on the first onReady. Getters block on it until then, for up to 10 seconds.
     */
    private final CountDownLatch initSync = new CountDownLatch(1);

    private final Set<RemoteConfigChangeListener> remoteConfigChangeListeners;

    private final SharedPreferences sharedPreferences;

    private final RemoteSettingsAccess remoteSettings;

    /**
     * RemoteConfigPolicy constructor. RemoteConfigPolicy will keep remote settings in the SharedPreferences.
     *
     * @param sharedPreferences the SharedPreferences to save remote settings in android storage
     * @param remoteSettingsAccess the remoteSetting to enable remotely configured contents
     */
    public RemoteConfigPolicy(SharedPreferences sharedPreferences, RemoteSettingsAccess remoteSettingsAccess) {
        remoteSettings = remoteSettingsAccess;
        // Allows listeners to be added while notifyConfigChange iterates, and ignores adding the
        // same listener twice.
        remoteConfigChangeListeners = new CopyOnWriteArraySet<>();
        overrideManager = new OverrideManager();
        this.sharedPreferences = sharedPreferences;

        // Configs are first loaded only when remote settings report ready. Until then the
        // blacklist filter is null and the override manager holds no entries.
        remoteSettings.addSettingsListener(new RemoteSettingsListener() {
            @Override
            public void onReady() {
                try {
                    // Fetch a full list of configs.
                    fetchConfigs();
                } finally {
                    initSync.countDown();
                }
            }
        });
    }

    /**
     * Loads the blacklist and override configs from the remote settings, falling back to the cached
     * SharedPreferences values if a remote config cannot be parsed.
     */
    private synchronized void fetchConfigs() {
        fetchConfig("CDA_BLACKLIST_CONFIG_KEY", new Configurator() {
            @Override
            public boolean loadConfig(String remoteConfig, List configObjects) {
                try {
                    configObjects.addAll(BlacklistEntry.jsonToEntries(remoteConfig));
                    return true;
                } catch (JSONException e) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Error loading blacklist config", e);
                    }
                }
                return false;
            }

            @Override
            public void setConfig(List configObjects) {
                setCurrentBlacklistFilter(configObjects);
            }
        });

        fetchConfig("CDA_OVERRIDE_CONFIG_KEY", new Configurator() {
            @Override
            public boolean loadConfig(String remoteConfig, List configObjects) {
                try {
                    configObjects.addAll(OverrideEntry.jsonToEntries(remoteConfig));
                    return true;
                } catch (JSONException e) {
                    if (FireLog.isLoggable(TAG, Log.ERROR)) {
                        FireLog.e(TAG, "Error loading override config", e);
                    }
                }
                return false;
            }

            @Override
            public void setConfig(List configObjects) {
                overrideManager.setOverrideEntries(configObjects);
            }
        });
    }

    /**
     * Fetch a config from remote settings or shared preferences. If the remote config differs from
     * the cached one, notifies registered listeners and updates the cache.
     * @param configKey String key of the config
     * @param configurator logic specific to the config being loaded.
     *                     See Configurator
     */
    private void fetchConfig(final String configKey, final Configurator configurator) {
        // An empty string stands for no config, both in the cache and remotely.
        String sharedPreferenceJsonStr = sharedPreferences.getString(configKey, "");
        String remoteSettingsJsonStr = remoteSettings.getString(configKey, "");
        List configObjects = new ArrayList<>();

        // Taken when a remote config is present but fails to parse. No listener is notified and,
        // unless the cache also fails to parse, the cache is kept.
        if (!"".equals(remoteSettingsJsonStr) && !configurator.loadConfig(remoteSettingsJsonStr, configObjects)) {
            // Remote config could not be parsed; fall back to the cached config.
            configObjects = new ArrayList<>();
            if (!"".equals(sharedPreferenceJsonStr)
                    && !configurator.loadConfig(sharedPreferenceJsonStr, configObjects)) {
                updateSharedPrefCache(configKey, remoteSettingsJsonStr);
                return;
            }
        } else if (!sharedPreferenceJsonStr.equals(remoteSettingsJsonStr)) {
            /// notify that config has changed/loaded state has changed by calling set* for new
            /// config
            configurator.setConfig(configObjects);
            // Listeners fire only when the remote string differs from the cached string and is
            // empty or parses. They fire after the new config is applied and before the cache
            // write.
            notifyConfigChange(configKey);

            updateSharedPrefCache(configKey, remoteSettingsJsonStr);
            return;
        }
        // Reached when the strings match or on the fallback path; the loaded config is applied
        // without notifying.
        configurator.setConfig(configObjects);
    }

    private void notifyConfigChange(String configKey) {
        for (RemoteConfigChangeListener listener: remoteConfigChangeListeners) {
            listener.onCardConfigChange(this, configKey);
        }
    }

    private void setCurrentBlacklistFilter(List<BlacklistEntry> blacklist) {
        // An empty blacklist leaves no filter, so getCurrentBlacklistFilter returns null.
        if (blacklist != null && !blacklist.isEmpty()) {
            currentBlacklistFilter = new CardBlacklistFilter(blacklist);
        } else {
            currentBlacklistFilter = null;
        }
    }

    private void updateSharedPrefCache(String key, String configJson) {
        PreferenceUtils.commit(sharedPreferences.edit().putString(key, configJson));
    }

    /**
     * Block call caller until this RemoteConfigPolicy to be initialized or timeout
     */
    private void waitForInit() {
        try {
            // On timeout the caller goes on with whatever config is loaded, possibly none. Once
            // the latch is released, later calls return at once.
            if (!initSync.await(10L, INIT_TIMEOUT_UNIT)) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Timed out while initializing remote settings. Remotely configured Cards might be out of date.", new TimeoutException());
                }
            }
        } catch (InterruptedException e) {
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Interrupted while initializing remote settings. Remotely configured Cards might be out of date.", e);
            }
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Registers the specified card config change listener to receive card config changes.
     *
     * @param listener the card config change listener.
     */
    public void addCardConfigChangeListener(RemoteConfigChangeListener listener) {
        remoteConfigChangeListeners.add(listener);
    }

    /**
     * Returns the current blacklist filter, or null if none is configured.
     *
     * @return The blacklist filter.
     */
    public QueryFilter getCurrentBlacklistFilter() {
        waitForInit();
        return currentBlacklistFilter;
    }

    /**
     * Returns the multi-target card override manager.
     *
     * @return The override manager.
     */
    public OverrideManager getOverrideManager() {
        waitForInit();
        return overrideManager;
    }

    /**
     * Configurator is interface required to define specific configuration key and logic in
     */
    private interface Configurator {
        /**
         * load Config from remote config String
         * @param remoteConfig remote config String
         * @param configObjects config object list
         * @return loaded state
         */
        public boolean loadConfig(String remoteConfig, List configObjects);

        /**
         * set Config with loaded configObjects
         * @param configObjects config objects
         */
        public void setConfig(List configObjects);

    }

}
