package com.amazon.kso.blackbird.utils;

import static com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig.getConfigValue;

import android.util.Log;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.log.Logger;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig.BooleanConfiguration;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig.IntegerConfiguration;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig.ListConfiguration;
import com.amazon.kso.blackbird.placementManager.configuration.PlacementArcusConfig.MapConfiguration;
import com.amazon.kso.blackbird.service.utils.JacksonUtil;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * General utility methods for serialization, metrics configuration and logging.
 */
@Keep
public class Utils {

    private static final Logger logger = new Logger(Utils.class);

    /**
     * Maximum allowable length of a tag in a log message.
     */
    public static final int MAX_TAG_LENGTH = 23;

    /**
     * Placeholder string for empty values.
     */
    public static final String EMPTY_STRING = "EMPTY";

    /**
     * @param deviceAttributesJson : Device attributes JSON string received from Blackbird
     * @return device attributes JSON string after addition of the device time zone id
     */
    public static String getDeviceAttributesString(final String deviceAttributesJson) {

        // The empty string is returned on parse or write failure, and when the input is the JSON
        // literal null.
        String updatedDeviceAttributesJson = "";

        try {
            final ObjectMapper objectMapper = JacksonUtil.getObjectMapper();

            final Map<String, String> deviceAttributesMap = objectMapper.readValue(deviceAttributesJson, Map.class);

            if (deviceAttributesMap != null) {
                // The value is a time zone ID such as "Europe/Berlin", not a clock time. An
                // existing key of this name is overwritten.
                deviceAttributesMap.put("deviceLocalTime", TimeZone.getDefault().getID());
                updatedDeviceAttributesJson = objectMapper.writeValueAsString(deviceAttributesMap);
            } else {
                logger.error("getDeviceAttributesString", "Invalid JSON format: " + deviceAttributesJson);
            }

        } catch (IOException e) {
            logger.error("getDeviceAttributesString",
                    "Exception while serializing device attributes received from Blackbird");
        }
        return updatedDeviceAttributesJson;
    }

    /**
     * Whether reporting through DCM is disabled
     * @return true if disabled, else false
     */
    public static boolean isReportingThroughDCMDisabled() {
        return getConfigValue(BooleanConfiguration.DISABLE_DCM);
    }

    /**
     * To check if a specific minerva sampling rate is configured for the metric
     *
     * @param metricName of the metric to be checked
     * @return whether a sampling rate exists for the metric
     */
    private static boolean isMinervaSamplingEnabledForSpecificMetrics(String metricName) {
        // The presence of the key alone selects the per-metric rate, whatever its value.
        final Map<String, Integer> minervaMetricsMap = getConfigValue(MapConfiguration.MINERVA_SAMPLING_RATE_FOR_SPECIFIC_METRICS);
        return minervaMetricsMap.containsKey(metricName);
    }

    /**
     * Whether to report through minerva at all
     */
    public static boolean isReportingThroughMinervaEnabled() {
        return getConfigValue(BooleanConfiguration.ENABLE_MINERVA);
    }

    /**
     * To check if minerva sampling is enabled for all metrics
     *
     * @return minerva sampling enabled or not for all metrics
     */
    private static boolean isMinervaSamplingEnabledForAllMetrics() {
        return getConfigValue(BooleanConfiguration.ENABLE_MINERVA_SAMPLING_FOR_ALL_METRICS);
    }

    /**
     * Gets the minerva sampling rate for a given metric name
     *
     * @return rateFactor for the metricName
     */
    private static int getMinervaSamplingRateForMetric(String metricName) {
        final Map<String, Integer> minervaSamplingRateForSpecificMetrics = getConfigValue(MapConfiguration.MINERVA_SAMPLING_RATE_FOR_SPECIFIC_METRICS);
        return minervaSamplingRateForSpecificMetrics.get(metricName);
    }

    /**
     * Gets the sampling rate for all metrics
     *
     * @return the sampling rate
     */
    private static int getMinervaSamplingRateForAllMetrics() {
        return getConfigValue(IntegerConfiguration.MINERVA_SAMPLING_RATE_FOR_ALL_METRICS);
    }

    /**
     * Determines the sampling rate for a given metric name
     *
     * @return rateFactor for the metricName
     */
    public static int getMinervaSamplingRate(String metricName) {
        // Check for specific metrics, then all metrics, and otherwise return -1
        if(isMinervaSamplingEnabledForSpecificMetrics(metricName)){
            // A per-metric entry wins over the global rate. With a map {"X": 10}, global sampling
            // enabled and a global rate of 100, metric X gets 10 and other metrics get 100.
            return Utils.getMinervaSamplingRateForMetric(metricName);
        } else if(Utils.isMinervaSamplingEnabledForAllMetrics()){
            return Utils.getMinervaSamplingRateForAllMetrics();
        } else {
            // -1 means neither a per-metric rate nor global sampling applies.
            return -1;
        }
    }

    /**
     * Returns true if the metricName is on the minerva allow list.
     */
    public static boolean isMetricOnMinervaAllowList(String metricName){
        // Matching is exact and case-sensitive against the configured list.
        final List<String> minervaFilterList = getConfigValue(ListConfiguration.MINERVA_METRICS_ALLOW_LIST);
        return minervaFilterList.contains(metricName);
    }

    /**
     * Whether to treat the minerva allow list as an allow or deny list.
     */
    public static boolean toggleMinervaMetricAllowListToDenyList() {
        return getConfigValue(BooleanConfiguration.TOGGLE_MINERVA_ALLOW_TO_DENY_LIST);
    }

    /**
     * Whether to report all metrics through minerva
     */
    public static boolean isReportingThroughMinervaEnabledForAllMetrics() {
        return getConfigValue(BooleanConfiguration.ENABLE_MINERVA_FOR_ALL_METRICS);
    }

    /**
     * Gets the simple class name from a class name
     *
     * @param loggerSimpleTag the class name to parse
     * @return the simple class name
     */
    public static String getSimpleNameFromClassName(String loggerSimpleTag) {
        // "com.example.Foo" gives "Foo". A name without a dot is returned unchanged, and a
        // trailing dot gives "".
        final int dotIndex = loggerSimpleTag.lastIndexOf('.');

        if (dotIndex != -1 && dotIndex <= loggerSimpleTag.length() - 1) {
            loggerSimpleTag = loggerSimpleTag.substring(dotIndex + 1);
        }

        return loggerSimpleTag;
    }

    /**
     * Checks if logs are allowed for a given className
     *
     * @param classNameTag the class name to be checked
     * @param logLevel     the log level
     * @return whether logs are allowed
     */
    public static boolean isSafeLoggable(String classNameTag, int logLevel) {
        boolean areLogsAllowed = false;
        // Log.isLoggable throws for tags over 23 characters on older Android releases, so long
        // class names are checked under their first 23 characters. A name of exactly 23 characters
        // is unchanged by the substring.
        if (classNameTag.length() >= MAX_TAG_LENGTH) {
            areLogsAllowed = Log.isLoggable(classNameTag.substring(0, MAX_TAG_LENGTH), logLevel);
        } else {
            areLogsAllowed = Log.isLoggable(classNameTag, logLevel);
        }
        return areLogsAllowed;
    }

    /**
     * Truncates a tag to the maximum allowable tag length
     *
     * @param tag the tag to truncate
     * @return the tag, at most {@link #MAX_TAG_LENGTH} characters long
     */
    public static String safeTag(String tag) {
        // A 30-character tag becomes its first 23 characters; shorter tags pass through unchanged.
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

}
