/*
 * Exposes the ad feature's remote configuration as typed settings. initialize makes sure
 * ArcusConfigurationManager has set up BLACKBIRD_ADS and stores a snapshot of its JSON in a static
 * field. Each getConfigValue overload looks up its key inside that snapshot's "configParams"
 * object. It falls back to the enum constant's default when the object, the key or a valid value
 * is missing. Until initialize runs, the snapshot is empty, so every lookup returns its default.
 * Newer configuration cached by a later sync reaches these getters only when initialize runs
 * again.
 */
package com.amazon.tv.configuration;

import android.content.Context;
import android.util.Log;

import com.amazon.tv.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BlackbirdAdConfig {
    private static final String TAG = Utils.safeTag(BlackbirdAdConfig.class.getSimpleName());
    /**
     * The snapshot read by every getter; it starts empty and only initialize replaces it.
     */
    private static JSONObject sJsonConfig = new JSONObject();

    /**
     * Boolean settings whose toString() gives the remote key; each carries the value returned when
     * the key or its section is absent.
     */
    public enum BooleanConfiguration {
        REFRESH_ADS_ON_SCREENSAVER("refreshAdsOnScreenSaver", true),
        REFRESH_ADS_ON_CONTENT_CLICK("refreshAdsOnContentClick", true),
        FEATURED_ROTATOR_AD_ENABLED_NEW("FeaturedRotatorAdEnabledNew", true),
        FR_AD_REFRESH_TAB_SWITCH_ENABLED_NEW("FrAdRefreshTabSwitchEnabledNew", true),
        FR_AD_REFRESH_CLICK_ENABLED_NEW("FrAdRefreshClickEnabledNew", false),
        FR_AD_REFRESH_CLICK_ENABLED_NEW_JARVIS("FrAdRefreshClickEnabledNewJarvis", true),
        FR_AD_REFRESH_SCREEN_SAVER_ENABLED_NEW("FrAdRefreshScreenSaverEnabledNew", true),
        FR_AD_REFRESH_DEVICE_SLEEP_ENABLED_NEW("FrAdRefreshDeviceSleepEnabledNew", true),
        FR_AD_REFRESH_DEVICE_SCREEN_SAVER_FROM_CATEGORY_ENABLED("FrAdRefreshDeviceScreenSaverFromCategoryEnabled", true),
        FEATURED_ROTATOR_AD_ENABLED("FeaturedRotatorAdEnabled", false),
        FR_AD_REFRESH_TAB_SWITCH_ENABLED("FrAdRefreshTabSwitchEnabled", false),
        FR_AD_REFRESH_CLICK_ENABLED("FrAdRefreshClickEnabled", false),
        FR_AD_REFRESH_SCREEN_SAVER_ENABLED("FrAdRefreshScreenSaverEnabled", false),
        FR_AD_REFRESH_DEVICE_SLEEP_ENABLED("FrAdRefreshDeviceSleepEnabled", false),
        PML_REGISTER_LTS_EVENT_ENABLED("PMLRegisterLTSEventEnabled", true),
        LTS_PLUGIN_REGISTER_LTS_EVENT_ENABLED("LTSPluginRegisterLTSEventEnabled", false),
        REPORT_TO_LEGACY_DOWNSTREAM("ReportToLegacyDownstream", true);

        private final String mConfigName;
        private final boolean mDefaultValue;

        BooleanConfiguration(String mConfigName, boolean mDefaultValue) {
            this.mConfigName = mConfigName;
            this.mDefaultValue = mDefaultValue;
        }

        boolean getDefaultValue() {
            return mDefaultValue;
        }

        @Override
        public String toString() {
            return mConfigName;
        }
    }

    /**
     * Integer settings with a default and an inclusive [min, max] range; for example,
     * MRC_VIEWABILITY_DURATION accepts 350 to 10000 ms and otherwise falls back to 1000.
     */
    public enum IntegerConfiguration {
        MRC_VIEWABILITY_DURATION("mrcViewabilityDurationMS", 1000, 350, 10000),
        MRC_VIEWABILITY_PERCENTAGE("mrcViewabilityPercentage", 50, 0, 100),
        GROUPM_VIEWABILITY_DURATION("groupmViewabilityDurationMS", 1000, 350, 10000),
        GROUPM_VIEWABILITY_PERCENTAGE("groupmViewabilityPercentage", 99, 0, 100),
        REGULAR_IMPRESSION_DURATION("regularImpressionDurationMS", 350, 350, 10000),
        REGULAR_IMPRESSION_PERCENTAGE("regularImpressionPercentage", 70, 0, 100),
        TILE_IMPRESSION_PERCENTAGE("tileImpressionPercentage", 60, 0, 100);

        private final String mConfigName;
        private final int mDefaultValue;
        private final int mMinimumValue;
        private final int mMaximumValue;

        IntegerConfiguration(String mConfigName, int mDefaultValue, int mMinimumValue, int mMaximumValue) {
            this.mConfigName = mConfigName;
            this.mDefaultValue = mDefaultValue;
            this.mMinimumValue = mMinimumValue;
            this.mMaximumValue = mMaximumValue;
        }

        int getDefaultValue() {
            return mDefaultValue;
        }

        /**
         * Inclusive at both ends: with range 0..100, both 0 and 100 pass and 101 fails.
         */
        boolean isValid(int value) {
            return value >= mMinimumValue && value <= mMaximumValue;
        }

        @Override
        public String toString() {
            return mConfigName;
        }
    }

    /**
     * Same pattern for long values; the single constant accepts 120 to 500 and defaults to 180.
     */
    public enum LongConfiguration {
        RESOURCE_CACHING_SYSTEM_SIZE_MB("ResourceCachingSystemSizeMb", 180, 120, 500);

        private final String mConfigName;
        private final long mDefaultValue;
        private final long mMinimumValue;
        private final long mMaximumValue;

        LongConfiguration(String mConfigName, long mDefaultValue, long mMinimumValue, long mMaximumValue) {
            this.mConfigName = mConfigName;
            this.mDefaultValue = mDefaultValue;
            this.mMinimumValue = mMinimumValue;
            this.mMaximumValue = mMaximumValue;
        }

        long getDefaultValue() {
            return mDefaultValue;
        }

        boolean isValid(long value) {
            return value >= mMinimumValue && value <= mMaximumValue;
        }

        @Override
        public String toString() {
            return mConfigName;
        }
    }

    /**
     * Reads configParams[key] as an int. An out-of-range remote value, such as a viewability
     * percentage of 150, is dropped without logging and the default is returned. A missing
     * section, a missing key or an unconvertible value logs at debug level and also returns the
     * default.
     */
    public static int getConfigValue(IntegerConfiguration config) {
        try {
            if (sJsonConfig != null) {
                int value = sJsonConfig.getJSONObject("configParams").getInt(config.toString());
                if (config.isValid(value)) {
                    return value;
                }
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "IllegalStateException while getting remote configuration. Returning default value", e);
        } catch (JSONException e) {
            Log.d(TAG, "Blackbird Ad Config value [" + config + "] is not found in remote configuration. Returning default value", e);
        }
        return config.getDefaultValue();
    }

    /**
     * Long counterpart: a remote ResourceCachingSystemSizeMb of 100 is below the 120 minimum, so
     * 180 is returned.
     */
    public static long getConfigValue(LongConfiguration config) {
        try {
            if (sJsonConfig != null) {
                long value = sJsonConfig.getJSONObject("configParams").getLong(config.toString());
                if (config.isValid(value)) {
                    return value;
                }
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "IllegalStateException while getting remote configuration. Returning default value", e);
        } catch (JSONException e) {
            Log.d(TAG, "Blackbird Ad Config value [" + config + "] is not found in remote configuration. Returning default value", e);
        }
        return config.getDefaultValue();
    }

    /**
     * Unlike the numeric getters, no range check applies and a missing key logs at warn level. An
     * absent configParams makes getJSONObject throw JSONException, which is caught the same way.
     */
    public static boolean getConfigValue(BooleanConfiguration config) {
        try {
            if (sJsonConfig != null && sJsonConfig.getJSONObject("configParams") != null) {
                return sJsonConfig.getJSONObject("configParams").getBoolean(config.toString());
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, "IllegalStateException while getting remote configuration. Returning default value", e);
        } catch (JSONException e) {
            Log.w(TAG, "Blackbird Ad Config value [" + config + "] is not found in remote configuration. Returning default value", e);
        }
        return config.getDefaultValue();
    }

    /**
     * Initializes the shared manager for this feature only if needed, then always re-reads the
     * snapshot from the cache, so calling it again after a sync picks up the latest cached
     * configuration.
     */
    public static void initialize(Context context) {
        ArcusConfigFeatureMap configFeature = ArcusConfigFeatureMap.BLACKBIRD_ADS;
        if (!ArcusConfigurationManager.isInitialized(configFeature)) {
            ArcusConfigurationManager.initialize(context, configFeature);
        }
        sJsonConfig = ArcusConfigurationManager.getRemoteConfiguration(configFeature);
    }

    /**
     * Syncs the blackbird configuration when its sync interval has passed.
     */
    public static void syncIfNeeded(Context context) {
        // Propagates IllegalStateException when no library manager exists for the feature, such as
        // after initialize fell back to defaults.
        ArcusConfigurationManager.syncIfNeeded(context, ArcusConfigFeatureMap.BLACKBIRD_ADS);
    }

    /**
     * Returns the snapshot instance itself, the same object the getters read.
     */
    public static JSONObject getConfig() {
        return sJsonConfig;
    }
}
