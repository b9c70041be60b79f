/*
 * Lists the remotely configured features, each holding three strings used together by
 * ArcusConfigurationManager. The configuration id is the key for both the library manager and the
 * in-memory cache. The local file name names the bundled asset that supplies default JSON. The
 * expiry key names the SharedPreferences entry holding the next sync time in milliseconds.
 */
package com.amazon.tv.configuration;

public enum ArcusConfigFeatureMap {
    PRIME_WEBVIEW("arn:aws:remote-config:us-west-2:000000000000:appConfig:PRIME_WEBVIEW_CONFIG_ID", "arcus_prime_webview_config.json", "PrimeWebviewNextSyncTimeInMillis"),
    NEXT_UP("arn:aws:remote-config:us-west-2:000000000000:appConfig:NEXT_UP_CONFIG_ID", "arcus_next_up_config.json", "NextUpNextSyncTimeInMillis"),
    BLACKBIRD_ADS("arn:aws:remote-config:us-west-2:000000000000:appConfig:BLACKBIRD_ADS_CONFIG_ID", "arcus_blackbird_config.json", "KsoBlackbirdNextSyncTimeInMillis"),
    PV_RECENT("arn:aws:remote-config:us-west-2:000000000000:appConfig:PV_RECENT_CONFIG_ID", "arcus_pv_recent_config.json", "PvRecentNextSyncTimeInMillis");

    private final String mConfigId;
    private final String mLocalFileName;
    /**
     * Read with a default of 0, so a feature with no stored value is due for sync at once.
     */
    private final String mConfigExpiryKey;

    ArcusConfigFeatureMap(String id, String localFileName, String expiryKey) {
        mConfigId = id;
        mLocalFileName = localFileName;
        mConfigExpiryKey = expiryKey;
    }

    public String getConfigExpiryKey() {
        return mConfigExpiryKey;
    }

    public String getConfigId() {
        return mConfigId;
    }

    public String getLocalFileName() {
        return mLocalFileName;
    }
}
