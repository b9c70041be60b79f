/*
 * Serves typed settings (ints, doubles, booleans, lists and maps) read from a remote JSON
 * document, falling back to per-key defaults held in the nested enums. Each public getConfigValue
 * overload checks its own concurrent cache first. On a miss it resolves the key from the stored
 * params object, validates it, and caches whatever it returns, defaults included. setConfig and
 * the package-private constructor hand a new document to syncCaches, which on a background thread
 * swaps in the params object and re-resolves every enum entry, overwriting the caches. A
 * time-to-live in minutes and an atomic flag let setConfig start at most one sync at a time, and
 * only once the last sync has aged out.
 */
package com.amazon.kso.blackbird.placementManager.configuration;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.reporting.EligibleEvent;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public final class PlacementArcusConfig {

    private static final Logger logger = new Logger(PlacementArcusConfig.class.getSimpleName());

    /**
     * Top-level key of the incoming document whose object holds every setting; syncCaches keeps
     * only that inner object.
     */
    private static final String KSO_BLACKBIRD_CONFIGURATION_KEY = "configParams";
    /**
     * Inner key under each list or map setting: a list is read from {"<name>": {"default": [...]}}
     * and a map from {"<name>": {"default": {...}}}.
     */
    private static final String KSO_BLACKBIRD_DEFAULT_KEY_NAME = "default";

    /**
     * Divisor that turns an elapsed-milliseconds difference into whole minutes in
     * isLastSyncExpired.
     */
    private static final int MILLIS_TO_MINUTES = 60000;
    /**
     * Params object from the last successful sync. It is null before any sync and after
     * clearCaches, and then every lookup resolves to its default.
     */
    private static JSONObject sJsonConfig = null;

    /**
     * Per-type caches keyed by the remote setting name, which is the enum's toString. Entries are
     * written both by lazy lookups and by syncCaches, and a hit skips the JSON entirely.
     * ConcurrentHashMap lets the sync thread write while callers read.
     */
    private static Map<String, List> LIST_CONFIGURATION_CACHE = new ConcurrentHashMap<>();
    private static Map<String, Integer> INTEGER_CONFIGURATION_CACHE = new ConcurrentHashMap<>();
    private static Map<String, Double> DOUBLE_CONFIGURATION_CACHE = new ConcurrentHashMap<>();
    private static Map<String, Boolean> BOOLEAN_CONFIGURATION_CACHE = new ConcurrentHashMap<>();
    private static Map<String, Map> MAP_CONFIGURATION_CACHE = new ConcurrentHashMap<>();

    /**
     * Millisecond timestamp taken at the end of the last sync; starting at 0 makes the first
     * setConfig see an expired sync.
     */
    private static long lastSyncTime = 0;
    /**
     * Evaluated during class initialization, after the caches above exist and while sJsonConfig is
     * still null. It therefore starts at the default 120 and also seeds the integer cache with
     * that value.
     */
    private static int minutesUntilSync = getConfigValue(IntegerConfiguration.ARCUS_CONFIG_TTL_MINUTES);
    /**
     * Set by setConfig before a sync starts and reset at the end of the sync thread, so
     * overlapping setConfig calls start at most one sync.
     */
    private static AtomicBoolean cacheSyncInProgress = new AtomicBoolean(false);

    /**
     * Starts a sync directly, without the expiry check or the in-progress flag that setConfig
     * uses.
     */
    PlacementArcusConfig(final JSONObject arcusConfig) {
        syncCaches(arcusConfig);
    }

    /**
     * Empties every cache and drops the params object, so each later getter misses and recomputes
     * its default from a null sJsonConfig; syncCaches calls this when it cannot read the document.
     */
    public static void clearCaches() {
        LIST_CONFIGURATION_CACHE.clear();
        INTEGER_CONFIGURATION_CACHE.clear();
        DOUBLE_CONFIGURATION_CACHE.clear();
        BOOLEAN_CONFIGURATION_CACHE.clear();
        MAP_CONFIGURATION_CACHE.clear();
        sJsonConfig = null;
    }

    /**
     * A missing or non-boolean key throws JSONException and falls back to the enum default. Either
     * way the result is cached, so later calls do not retry until the next sync rewrites the
     * entry.
     */
    private static boolean getBooleanConfigurationFromJson(final BooleanConfiguration booleanConfiguration, final String configString) {
        boolean value;
        try {
            if (sJsonConfig != null) {
                value = sJsonConfig.getBoolean(configString);
                BOOLEAN_CONFIGURATION_CACHE.put(configString, value);
                return value;
            }
        } catch (JSONException e) {
            logger.debug("getConfigValue", "Blackbird Ad Config value [" + booleanConfiguration
                    + "] is not found in remote configuration. Returning default value");
        }
        value = booleanConfiguration.getDefaultValue();
        BOOLEAN_CONFIGURATION_CACHE.put(configString, value);
        return value;
    }

    /**
     * A cache hit returns at once; a miss resolves and caches through
     * getDoubleConfigurationFromJson. The int, list, map and boolean overloads follow the same
     * pattern, each with its own cache.
     */
    public static double getConfigValue(final DoubleConfiguration doubleConfiguration) {
        final String configString = doubleConfiguration.toString();
        final Double cacheValue = DOUBLE_CONFIGURATION_CACHE.get(configString);
        if (cacheValue != null) {
            return cacheValue;
        }
        return getDoubleConfigurationFromJson(doubleConfiguration, configString);
    }

    public static int getConfigValue(final IntegerConfiguration integerConfiguration) {
        final String configString = integerConfiguration.toString();
        final Integer cacheValue = INTEGER_CONFIGURATION_CACHE.get(configString);
        if (cacheValue != null) {
            return cacheValue;
        }
        return getIntegerConfigurationFromJson(integerConfiguration, configString);
    }

    /**
     * Returns the cached list instance itself, so every caller shares the object built by
     * getListConfigurationFromJson. Its element type follows the enum's class type, for example
     * EligibleEvent for debounced events.
     */
    public static List getConfigValue(final ListConfiguration listConfiguration) {
        final String configString = listConfiguration.toString();
        final Class classType = listConfiguration.getClassType();
        final List cacheValue = LIST_CONFIGURATION_CACHE.get(configString);
        if (cacheValue != null) {
            return cacheValue;
        }
        return getListConfigurationFromJson(listConfiguration, configString, classType);
    }

    /**
     * Returns the cached map instance shared by all callers; with no params loaded this is an
     * empty map.
     */
    public static Map getConfigValue(final MapConfiguration mapConfiguration) {
        final String configString = mapConfiguration.toString();
        final Map cacheValue = MAP_CONFIGURATION_CACHE.get(configString);
        if (cacheValue != null) {
            return cacheValue;
        }
        return getMapConfigurationFromJson(mapConfiguration, configString);
    }

    /**
     * Returns the boolean value of a BooleanConfiguration from Arcus.
     *
     * @param booleanConfiguration - The BooleanConfiguration.
     * @return boolean - The boolean value.
     */
    public static boolean getConfigValue(final BooleanConfiguration booleanConfiguration) {
        final String configString = booleanConfiguration.toString();
        final Boolean cacheValue = BOOLEAN_CONFIGURATION_CACHE.get(configString);
        if (cacheValue != null) {
            return cacheValue;
        }
        return getBooleanConfigurationFromJson(booleanConfiguration, configString);
    }

    /**
     * Accepts a remote number only if it lies within the enum's inclusive range. An out-of-range
     * value skips the early return and falls through to the default without the not-found log:
     * bloomInlineAdPercentage 150.0 exceeds 100.0, so 3.33 is cached.
     */
    private static double getDoubleConfigurationFromJson(final DoubleConfiguration doubleConfiguration,
            final String configString) {
        double value;
        try {
            if (sJsonConfig != null) {
                value = sJsonConfig.getDouble(configString);
                if (doubleConfiguration.isValid(value)) {
                    DOUBLE_CONFIGURATION_CACHE.put(configString, value);
                    return value;
                }
            }
        } catch (JSONException e) {
            logger.debug("getConfigValue", "Blackbird Ad Config value [" + doubleConfiguration
                    + "] is not found in remote configuration. Returning default value");
        }
        value = doubleConfiguration.getDefaultValue();
        DOUBLE_CONFIGURATION_CACHE.put(configString, value);
        return value;
    }

    /**
     * Same flow as the double variant with int bounds: a remote batchSize of 5000 is above the
     * maximum 1000, so the default 25 is cached and returned. A missing key logs and does the
     * same.
     */
    private static int getIntegerConfigurationFromJson(final IntegerConfiguration integerConfiguration,
            final String configString) {
        int value;
        try {
            if (sJsonConfig != null) {
                value = sJsonConfig.getInt(configString);
                if (integerConfiguration.isValid(value)) {
                    INTEGER_CONFIGURATION_CACHE.put(configString, value);
                    return value;
                }
            }
        } catch (JSONException e) {
            logger.debug("getConfigValue", "Blackbird Ad Config value [" + integerConfiguration
                    + "] is not found in remote configuration. Returning default value");
        }
        value = integerConfiguration.getDefaultValue();
        INTEGER_CONFIGURATION_CACHE.put(configString, value);
        return value;
    }

    /**
     * Builds a typed list in two passes. The first gathers the raw strings from the remote array
     * or the enum default; the second keeps each string as is for String lists or deserializes it
     * with Jackson into classType.
     */
    private static <T> List<T> getListConfigurationFromJson(final ListConfiguration listConfiguration,
            final String configString, final Class<T> classType) {
        List<String> tempValuesList = new ArrayList<>();
        try {
            if (sJsonConfig != null) {
                final JSONObject jsonObject = sJsonConfig.getJSONObject(configString);
                if (jsonObject != null) {
                    // The array must sit under the "default" key of the setting's object; a
                    // missing key or wrong type throws, and the whole default list is used
                    // instead.
                    final JSONArray jsonArray = jsonObject.getJSONArray(KSO_BLACKBIRD_DEFAULT_KEY_NAME);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        tempValuesList.add(jsonArray.getString(i));
                    }
                } else {
                    tempValuesList = listConfiguration.getDefaultValue();
                }
            } else {
                tempValuesList = listConfiguration.getDefaultValue();
            }
        } catch (IllegalStateException e) {
            logger.error("getConfigValue",
                    "IllegalStateException while getting remote configuration. Returning default value");
            // Reassigning here discards any strings already collected from a partially read array;
            // the JSONException branch below does the same.
            tempValuesList = listConfiguration.getDefaultValue();
        } catch (JSONException e) {
            logger.debug("getConfigValue", "Blackbird Ad Config value [" + listConfiguration
                    + "] is not found in remote configuration. Returning default value");
            tempValuesList = listConfiguration.getDefaultValue();
        }

        // Second pass: an element that fails to parse is logged and dropped, so the result can be
        // shorter than its source. If two of three strings parse, the cached list has two entries.
        final List<T> load = new ArrayList<>();
        for (String tempValue : tempValuesList) {
            try {
                // Strings are added without parsing, since T is String in this branch.
                if (classType.equals(String.class)) {
                    load.add((T) tempValue);
                } else {
                    load.add(JacksonUtil.getObjectMapper().readValue(tempValue, (Class<? extends T>) classType));
                }
            } catch (IOException e) {
                logger.error("getConfigValue", "Got error when parsing String configuration [" + tempValue
                        + "] from Arcus into " + classType.getName());
            }
        }

        // The cached list is the same mutable instance that is returned to this caller.
        LIST_CONFIGURATION_CACHE.put(configString, load);

        return load;
    }

    /**
     * Reads key-value pairs from the setting's "default" object and keeps only values for which
     * the enum's validator returns true. A rejected entry is skipped on its own rather than
     * failing the whole map.
     */
    private static <T> Map<String, T> getMapConfigurationFromJson(final MapConfiguration mapConfiguration,
            final String configString) {
        Map<String, T> result = new HashMap<>();
        try {
            // With no params loaded, the result stays an empty map and is cached as such.
            if (sJsonConfig != null) {
                JSONObject jsonObject = sJsonConfig.getJSONObject(configString);
                if (jsonObject != null) {
                    JSONObject defaultJsonObject = jsonObject.getJSONObject(KSO_BLACKBIRD_DEFAULT_KEY_NAME);
                    Iterator<String> keys = defaultJsonObject.keys();
                    Object val;
                    while (keys.hasNext()) {
                        String key = keys.next();
                        val = defaultJsonObject.get(key);
                        if (mapConfiguration.isValid(val)) {
                            result.put(key, (T) val);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            logger.debug("getConfigValue", "Blackbird Ad Config value [" + mapConfiguration
                    + "] is not found in remote configuration. Returning default value");
            // A missing key or a non-object "default" replaces everything with the enum default,
            // discarding entries already gathered.
            result = mapConfiguration.getDefaultValue();
        }
        MAP_CONFIGURATION_CACHE.put(configString, result);
        return result;
    }

    /**
     * Integer division floors the elapsed minutes and the comparison is strict. With the default
     * 120, a sync at time T stays fresh at T+120m59s (120 > 120 is false) and expires at T+121m.
     */
    private static boolean isLastSyncExpired() {
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastSyncTime) / MILLIS_TO_MINUTES > minutesUntilSync;
    }

    /**
     * Syncs the caches if the last sync has expired and no sync is already in progress.
     */
    public static void setConfig(final JSONObject arcusConfig) {
        // compareAndSet runs only when the expiry check passes, so a fresh cache never touches the
        // flag. If two expired callers race, only the one that flips false to true starts a
        // thread.
        if (isLastSyncExpired() && cacheSyncInProgress.compareAndSet(false, true)) {
            syncCaches(arcusConfig);
        }
    }

    /**
     * Loads the given config JSON into the caches on a background thread, clearing the caches if it cannot be read.
     */
    private static void syncCaches(final JSONObject jsonConfig) {
        // The work runs off the caller's thread, so setConfig returns before the caches change,
        // and getters meanwhile see the previously cached values.
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (jsonConfig != null) {
                        // Assigned before repopulation because every FromJson method below reads
                        // sJsonConfig. A missing "configParams" throws JSONException, which leads
                        // to clearCaches.
                        sJsonConfig = jsonConfig.getJSONObject(KSO_BLACKBIRD_CONFIGURATION_KEY);
                        // Each loop re-resolves every enum entry and overwrites its cache slot, so
                        // a key dropped from the document reverts to its default.
                        for (ListConfiguration listConfiguration : ListConfiguration.values()) {
                            getListConfigurationFromJson(listConfiguration, listConfiguration.toString(),
                                    listConfiguration.getClassType());
                        }
                        for (IntegerConfiguration integerConfiguration : IntegerConfiguration.values()) {
                            getIntegerConfigurationFromJson(integerConfiguration, integerConfiguration.toString());
                        }
                        for (DoubleConfiguration doubleConfiguration : DoubleConfiguration.values()) {
                            getDoubleConfigurationFromJson(doubleConfiguration, doubleConfiguration.toString());
                        }
                        for (BooleanConfiguration booleanConfiguration : BooleanConfiguration.values()) {
                            getBooleanConfigurationFromJson(booleanConfiguration, booleanConfiguration.toString());
                        }
                        for (MapConfiguration mapConfiguration : MapConfiguration.values()) {
                            getMapConfigurationFromJson(mapConfiguration, mapConfiguration.toString());
                        }
                    }
                } catch (IllegalStateException e) {
                    logger.error("syncCaches", "IllegalStateException while syncing caches. Clearing caches.");
                    clearCaches();
                } catch (JSONException e) {
                    logger.debug("syncCaches",
                            "JSONException with JsonConfig: " + sJsonConfig + " while syncing caches. Clearing "
                                    + "caches.");
                    clearCaches();
                }
                // Read after loading, so a newly delivered arcusCacheTtlMinutes governs the next
                // expiry; after a failure, the cleared cache yields the default 120.
                minutesUntilSync = getConfigValue(IntegerConfiguration.ARCUS_CONFIG_TTL_MINUTES);
                // Stamping the time before releasing the flag means no setConfig can pass both
                // checks until the new TTL has elapsed.
                lastSyncTime = System.currentTimeMillis();
                cacheSyncInProgress.set(false);
            }
        }).start();
    }

    /**
     * Integer settings. Each constant gives the remote key, the default, and an inclusive minimum
     * and maximum that isValid checks. For ARCUS_CONFIG_TTL_MINUTES, a remote 10 is below 15 and
     * falls back to 120.
     */
    public enum IntegerConfiguration {
        MRC_VIEWABILITY_DURATION("mrcViewabilityDurationMS", 1000, 350, 10000),
        MRC_VIEWABILITY_PERCENTAGE("mrcViewabilityPercentage", 50, 0, 100),
        GROUPM_VIEWABILITY_DURATION("groupmViewabilityDurationMS", 1000, 350, 10000),
        GROUPM_VIEWABILITY_PERCENTAGE("groupmViewabilityPercentage", 99, 0, 100),
        REGULAR_IMPRESSION_DURATION("regularImpressionDurationMS", 350, 350, 10000),
        REGULAR_IMPRESSION_PERCENTAGE("regularImpressionPercentage", 0, 0, 100),
        BATCH_SIZE("batchSize", 25, 1, 1000),
        DEBOUNCER_TIME_MILLISECONDS("debouncerTimeMilliseconds", 350, 0, 1000),
        PERIODIC_REPORTING_INTERVAL_SECONDS("periodicReportingIntervalSeconds", 5, 1, 300),
        PERIODIC_REPORTING_INITIAL_DELAY_SECONDS("periodicReportingInitialDelaySeconds", 5, 1, 300),
        MRC_VIEWABILITY_DURATION_NEW_METRICS("mrcViewabilityDurationNewMetricsMS", 1200, 0, 10000),
        MRC_VIEWABILITY_PERCENTAGE_NEW_METRICS("mrcViewabilityPercentageNewMetrics", 50, 0, 100),
        GROUPM_VIEWABILITY_DURATION_NEW_METRICS("groupmViewabilityDurationNewMetricsMS", 1200, 0, 10000),
        GROUPM_VIEWABILITY_PERCENTAGE_NEW_METRICS("groupmViewabilityPercentageNewMetrics", 99, 0, 100),
        REGULAR_IMPRESSION_DURATION_NEW_METRICS("regularImpressionDurationNewMetricsMS", 0, 0, 10000),
        REGULAR_IMPRESSION_PERCENTAGE_NEW_METRICS("regularImpressionPercentageNewMetrics", 0, 0, 100),
        BLACKBIRD_AD_CACHE_SIZE("blackbirdAdCacheSize", 200, 0, 1000),
        OPTIMIZER_AD_CACHE_SIZE("optimizerAdCacheSize", 200, 0, 1000),
        DEBOUNCE_CACHE_SIZE("debounceCacheSize", 100, 0, 1000),
        MERCH_CACHE_SIZE("merchCacheSize", 1000, 0, 10000),
        MERCH_CACHE_TTL_SECONDS("merchCacheTtlSeconds", 3600, 60, Integer.MAX_VALUE),
        MERCH_DEDUPE_REFRESH_INTERVAL_MINUTES("merchDedupeRefreshIntervalMinutes", 60, 0,
            Integer.MAX_VALUE),
        ARCUS_CONFIG_TTL_MINUTES("arcusCacheTtlMinutes", 120, 15, Integer.MAX_VALUE),
        MINERVA_SAMPLING_RATE_FOR_ALL_METRICS("minervaSamplingRateForAllMetrics", 100, -1, 100);

        private final String mConfigName;
        private final int mDefaultValue;
        private final int mMinimumValue;
        private final int mMaximumValue;

        IntegerConfiguration(final String configName, final int defaultValue, final int minimumVal,
                final int maximumVal) {
            this.mConfigName = configName;
            this.mDefaultValue = defaultValue;
            this.mMinimumValue = minimumVal;
            this.mMaximumValue = maximumVal;
        }

        final int getDefaultValue() {
            return this.mDefaultValue;
        }

        final boolean isValid(final int val) {
            return val >= mMinimumValue && val <= mMaximumValue;
        }

        /**
         * Returns the remote key rather than the constant name; getters use it as both the JSON
         * key and the cache key, and log messages print it.
         */
        @Override
        public final String toString() {
            return this.mConfigName;
        }
    }

    /**
     * Double settings, with the same layout as the integer enum: key, default and an inclusive
     * range.
     */
    public enum DoubleConfiguration {
        BLOOM_INLINE_AD_PERCENTAGE("bloomInlineAdPercentage", 3.33, -100.0, 100.0);

        private final String mConfigName;
        private final double mDefaultValue;
        private final double mMinimumValue;
        private final double mMaximumValue;

        DoubleConfiguration(final String configName, final double defaultValue, final double minimumVal,
                final double maximumVal) {
            this.mConfigName = configName;
            this.mDefaultValue = defaultValue;
            this.mMinimumValue = minimumVal;
            this.mMaximumValue = maximumVal;
        }

        final double getDefaultValue() {
            return this.mDefaultValue;
        }

        final boolean isValid(final double val) {
            return val >= mMinimumValue && val <= mMaximumValue;
        }

        @Override
        public final String toString() {
            return this.mConfigName;
        }
    }

    /**
     * Boolean configurations for the arcus manager.
     */
    public enum BooleanConfiguration {

        REFRESH_ADS_ON_SCREENSAVER("refreshAdsOnScreenSaver", true),
        REFRESH_ADS_ON_CONTENT_CLICK("refreshAdsOnContentClick", true),
        REFRESH_FR_ADS_ON_SCREENSAVER("refreshFeaturedRotatorAdsOnScreenSaver", false),
        REFRESH_FR_ADS_ON_CONTENT_CLICK("refreshFeaturedRotatorAdsOnContentClick", false),
        REFRESH_FR_ADS_ON_SLEEP("refreshFeaturedRotatorAdsOnSleep", false),
        REFRESH_FR_ADS_ON_TAB_SWITCH("refreshFeaturedRotatorAdsOnTabSwitch", true),
        BATCHING_EVENTS_ENABLED("batchingEventsEnabled", true),
        ENABLE_CLICK_HANDLER("enableClickHandler", true),
        ENABLE_SELECTION_HANDLER("enableSelectionHandler", false),
        ENABLE_BACKGROUND_BINDING("enableBackgroundBinding", false),
        ENABLE_MERCH_IDENTITY_HASHING("enableMerchIdentityHashing", false),
        ENABLE_FORCED_BACKGROUND_REPORTING("enableForcedBackgroundReporting", false),
        ENABLE_MERCH_INTERVAL_DEDUPING("enableMerchIntervalDeduping", false),
        ENABLE_BANNER_ROW_COLLAPSE("enableBannerRowCollapse", false),
        /**
         * Keys are matched exactly, so this constant looks for "ReportToLegacyDownstream" with its
         * leading capital.
         */
        REPORT_TO_LEGACY_DOWNSTREAM("ReportToLegacyDownstream", true),
        ENABLE_MINERVA("enableMinerva", false),
        ENABLE_MINERVA_FOR_ALL_METRICS("enableMinervaForAllMetrics", false),
        TOGGLE_MINERVA_ALLOW_TO_DENY_LIST("toggleMinervaMetricAllowToDenyList", false),
        DISABLE_DCM("disableDcm", false),
        ENABLE_MINERVA_SAMPLING_FOR_ALL_METRICS("enableMinervaSamplingForAllMetrics", false);

        /**
         * Name of the configuration.
         */
        private final String mConfigName;

        /**
         * Default value of the configuration.
         */
        private final boolean mDefaultValue;

        /**
         * Enum for a BooleanConfiguration.
         *
         * @param configName - The configuration name.
         * @param defaultValue - The value of the configuration.
         */
        BooleanConfiguration(final String configName, final boolean defaultValue) {
            this.mConfigName = configName;
            this.mDefaultValue = defaultValue;
        }

        /**
         * Gets the default value.
         *
         * @return boolean - the default value.
         */
        final boolean getDefaultValue() {
            return this.mDefaultValue;
        }

        /**
         * Returns the string representation.
         *
         * @return String - the associated name within arcus.
         */
        @Override
        public final String toString() {
            return this.mConfigName;
        }
    }

    /**
     * List configurations for the arcus manager.
     */
    public enum ListConfiguration {

        /**
         * Defaults are stored as strings and go through the same parsing as remote strings.
         * EligibleEvent lists hold JSON text that is deserialized on each resolve, while String
         * lists are used directly.
         */
        REALTIME_EVENTS(
                "realtimeEvents",
                Collections.unmodifiableList(new ArrayList<String>() {}),
                EligibleEvent.class),
        /**
         * Double-brace initializers fill an anonymous ArrayList subclass, and the list is then
         * wrapped as unmodifiable.
         */
        DEBOUNCED_EVENTS("debouncedEvents", Collections.unmodifiableList(new ArrayList<String>() {{
            add("{\"eventName\": \"ClickReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": true }");
            add("{\"eventName\": \"ImpressionReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": true }");
            add("{\"eventName\": \"ViewabilityReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": true }");
            add("{\"eventName\": \"ClickReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"ImpressionReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"ViewabilityReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"SponsoredTileImpressionReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"SponsoredRowImpressionReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"SponsoredTileClickReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"GenericReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": false }");
            add("{\"eventName\": \"GenericReportEvent\",\"adRequestContext\": \"LauncherAdRequestContext\",\"hasAdObject\": true }");
        }}), EligibleEvent.class), DEBOUNCED_MERCH_EVENTS(
            "debouncedMerchEvents",
            Collections.unmodifiableList(new ArrayList<String>() {{
                add("impression_Regular");
                add("click");}}),
            String.class),
        DISABLED_MERCH_EVENTS("disabledMerchEvents", Collections.unmodifiableList(new ArrayList<String>() {{
            add("impression_GROUPM");
            add("impression_MRC");
            add("selection");}}), String.class),
        MINERVA_METRICS_ALLOW_LIST("minervaMetricsAllowList", Collections.unmodifiableList(
                new ArrayList<String>() {}),
        String.class);

        /**
         * Name of the configuration.
         */
        private final String mConfigName;

        /**
         * Default value of the configuration.
         */
        private final List<String> mDefaultValue;

        /**
         * The class type of the configuration.
         */
        private final Class mClassType;

        /**
         * Enum for a ListConfiguration.
         *
         * @param configName - The configuration name as it appears in arcus.
         * @param defaultValue - The value of the configuration.
         * @param classType - Class type when deserializing the result.
         */
        ListConfiguration(final String configName, final List<String> defaultValue, final Class classType) {
            this.mConfigName = configName;
            this.mDefaultValue = defaultValue;
            this.mClassType = classType;
        }

        /**
         * Gets the class type of the configuration.
         *
         * @return Class - the class type.
         */
        final Class getClassType() {
            return this.mClassType;
        }

        /**
         * Gets the default value.
         *
         * @return List - the default value.
         */
        final List<String> getDefaultValue() {
            return this.mDefaultValue;
        }

        /**
         * Returns the string representation of the class.
         *
         * @return String - the associated name within arcus.
         */
        @Override
        public final String toString() {
            return this.mConfigName;
        }
    }

    /**
     * Map settings. Each constant gives the remote key, an unmodifiable empty default, and a
     * validator applied to every entry value read from the remote "default" object.
     */
    public enum MapConfiguration {
        MINERVA_SAMPLING_RATE_FOR_SPECIFIC_METRICS("minervaSamplingRateForSpecificMetrics",
                Collections.unmodifiableMap(new HashMap<String, Integer>()),
                new ArcusRangeValidator(Integer.class, 0, 100));

        private final String mConfigName;
        private final Map mDefaultValue;
        private final ArcusValidator mArcusValidator;

        MapConfiguration(final String configName, final Map defaultValue, final ArcusValidator arcusValidator) {
            this.mConfigName = configName;
            this.mDefaultValue = defaultValue;
            this.mArcusValidator = arcusValidator;
        }

        final Map getDefaultValue() {
            return this.mDefaultValue;
        }

        /**
         * Delegates to the validator given to the constant; getMapConfigurationFromJson calls this
         * once per map entry.
         */
        final <T> boolean isValid(final T val) {
            return this.mArcusValidator.isValid(val);
        }

        @Override
        public final String toString() {
            return this.mConfigName;
        }
    }
}
