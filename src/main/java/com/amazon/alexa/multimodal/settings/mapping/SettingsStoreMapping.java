/*
 * Holds the key-to-provider-URI map shared by the concrete mappings. initSettingsMapping creates
 * the map with three device-level keys, subclasses add their own keys, and getUriFor reads the
 * result.
 */
package com.amazon.alexa.multimodal.settings.mapping;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

abstract class SettingsStoreMapping implements ISettingsStoreMapping {

    protected static final Uri PROXY_PROVIDER_URI = Uri
            .parse("content://com.amazon.settings.provider.settingsproxy/settings");

    private Map mSettingsMapping;

    protected Map getSettingsMapping() {
        return mSettingsMapping;
    }

    @Override
    public Uri getUriFor(String key) {
        // Returns null for a key with no entry, and throws NullPointerException if
        // initSettingsMapping has not run yet.
        return (Uri) mSettingsMapping.get(key);
    }

    protected void initSettingsMapping() {
        // Each call replaces the whole map, so overriding methods call super first and put their
        // keys afterwards.
        mSettingsMapping = new HashMap();
        // Device level settings
        mSettingsMapping.put("device_locale", PROXY_PROVIDER_URI);
        mSettingsMapping.put("earcon_wakeword", PROXY_PROVIDER_URI);
        mSettingsMapping.put("earcon_end_speech", PROXY_PROVIDER_URI);
    }
}
