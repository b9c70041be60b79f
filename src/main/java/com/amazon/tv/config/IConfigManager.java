package com.amazon.tv.config;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Typed reads of a loaded configuration; each getter returns the given default when the key is
 * absent.
 */
public interface IConfigManager {
    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);

    int getInt(String key, int defaultValue);

    JSONObject getJSONObject(String key);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    Collection getStringCollection(String key, Collection defaultValue);
}
