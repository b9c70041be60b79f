package com.amazon.tv.launcher.metrics;

import com.amazon.tv.metrics.MetricsUtil;

/**
 * This enum is used to specify where an ethena operation occurred.   Not
 * all operations and values apply to all location values.
 */
public enum LauncherMetrics$MetricLocation {
    /**
     * The location is the full search results page.  For ethena operations,
     * this location only applies to as you type search results.
     */
    SEARCH_RESULTS("search"),
    /** The location is the detail page. */
    MOVIE_DETAIL("movie_detail"),
    /** Auto playback has started. */
    AUTO_PLAYBACK_STARTED("auto_playback_started"),
    /** The location is the cast page. */
    CAST_DETAIL("cast_detail"),
    /** The location is the comrade purchase activity. */
    COMRADE_PURCHASE_ACTIVITY("comrade_purchase_activity");

    /** String representing metric value. */
    private final String mRawString;
    /** A string containing only supported characters. */
    private String mCleanedString;
    /** String which signifies an error in the metric location. */
    private static final String UNKNOWN_LOC =
            MetricsUtil.cleanStringForMetricName("unknown");

    /**
     * The constructor for the metric location enum.
     * @param metricString The value to be inserted into the metric name.
     */
    LauncherMetrics$MetricLocation(final String metricString) {
        // mCleanedString stays null here and is filled in on the first getCleanedString call. The
        // constructor must not read UNKNOWN_LOC, because an enum's static fields are initialized
        // only after its constants.
        this.mRawString = metricString;
    }

    /**
     * Returns the cleaned string value of the given metric location.  This
     * value can be appended to a metric name.
     * @param location The location to pull the string value from.
     * @return The metric safe value representing this location.
     */
    public static String getCleanedString(final LauncherMetrics$MetricLocation location) {
        // Final local, so each branch below has to assign it exactly once.
        final String cleanedValue;
        // A null location returns UNKNOWN_LOC instead of throwing.
        if (null == location) {
            cleanedValue = UNKNOWN_LOC;
        } else if (null != location.mCleanedString) {
            // Reuses the value cached by an earlier call for this constant.
            cleanedValue = location.mCleanedString;
        } else {
            // First call for this constant: clean mRawString once and store the result on the
            // constant. mRawString is final, so later calls return the same cleaned value.
            cleanedValue = MetricsUtil
                    .cleanStringForMetricName(location.mRawString);
            // Since there is only 1 value and it cannot be changed we
            // only need to set the value once.
            location.mCleanedString = cleanedValue;
        }
        // Never null for a non-null location whose cleaning returns a value.
        return cleanedValue;
    }
}
