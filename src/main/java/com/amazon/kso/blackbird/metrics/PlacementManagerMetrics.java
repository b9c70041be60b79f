/*
 * Holds the metric definitions for the launcher placement manager and builds the dimension
 * suffixes that tag those metrics with details of an ad or an event. Each suffix is a base string
 * followed by non-empty parts, each part joined with an underscore. getEventPmetSuffix builds its
 * result on top of getAdPmetSuffix, so an event suffix always ends with the suffix of the event's
 * ad. Both suffix methods route through getMetricDimension, which drops empty parts.
 */
package com.amazon.kso.blackbird.metrics;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.ads.TileAd;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.GenericReportEvent;
import com.amazon.kso.blackbird.service.events.ads.ViewabilityReportEvent;
import com.amazon.kso.blackbird.utils.Utils;

import org.apache.commons.lang.StringUtils;

@Keep
public class PlacementManagerMetrics {
    /**
     * Every definition in this class shares the "PlacementManagerLauncher" group, so only the
     * metric name tells them apart.
     */
    public static final class LauncherAdMetrics {
        public static final MetricDef PreloadAdsAttempt = new MetricDef("PlacementManagerLauncher",
                "preloadAdsAttemptCounter");
        public static final MetricDef PreloadAdsFailure = new MetricDef("PlacementManagerLauncher",
                "preloadAdsFailureCounter");
        /**
         * The grouped names carry positional placeholders: %1$s, %2$s and so on. Those
         * placeholders have to be filled before the names identify one concrete counter, and this
         * one takes two values.
         */
        public static final GroupedMetricDef GetAdAttempt = new GroupedMetricDef("PlacementManagerLauncher",
                "getAdAttemptCounter_%1$s_%2$s");
        public static final GroupedMetricDef GetAdSuccess = new GroupedMetricDef("PlacementManagerLauncher",
                "getAdSuccessCounter_%1$s_%2$s");
        public static final GroupedMetricDef GetAdFailure = new GroupedMetricDef("PlacementManagerLauncher",
                "getAdFailureCounter_%1$s_%2$s");
        public static final MetricDef ImageLoadFailure = new MetricDef("PlacementManagerLauncher",
                "imageLoadFailure");
        public static final MetricDef BannerRowCollapseSetTrue = new MetricDef(
                "PlacementManagerLauncher", "bannerRowCollapseSetTrue");
        public static final GroupedMetricDef ReportClickAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportClickAttemptCounter_%1$s_%2$s");
        public static final GroupedMetricDef ReportImpressionAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportImpressionAttemptCounter_%1$s_%2$s");
        /**
         * Only one placeholder here, unlike the click and impression counters above, which take
         * two.
         */
        public static final GroupedMetricDef ReportViewableImpressionAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportViewableImpressionAttemptCounter_%1$s");
        public static final GroupedMetricDef ReportSelectionAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportAdSelectionCounter_%1$s");
        public static final GroupedMetricDef ReportSelectionTime = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportAdSelectionTime_%1$s");
        public static final GroupedMetricDef ReportMinidetailRenderedAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportMinidetailRenderedCounter_%1$s");
        public static final GroupedMetricDef ReportMinidetailUnrenderedAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportMinidetailUnrenderedCounter_%1$s");
        public static final GroupedMetricDef ReportEventAttempt = new GroupedMetricDef(
                "PlacementManagerLauncher", "ReportEventAttempt_%1$s");
        public static final GroupedMetricDef ReportEventFailure = new GroupedMetricDef(
                "PlacementManagerLauncher", "reportEventFailureCounter_%1$s");
        public static final GroupedMetricDef Reporter = new GroupedMetricDef(
                "PlacementManagerLauncher", "reporter_%1$s");
        public static final MetricDef GetConfigAttempt = new MetricDef(
                "PlacementManagerLauncher", "getConfigAttemptCounter");
        public static final MetricDef GetConfigReport = new MetricDef(
                "PlacementManagerLauncher", "getConfigReportCounter");
        public static final MetricDef GetConfigFailure = new MetricDef(
                "PlacementManagerLauncher", "getConfigFailureCounter");
        public static final MetricDef GetConfigBroadcastReceived = new MetricDef(
                "PlacementManagerLauncher", "getConfigBroadcastReceivedCounter");
        public static final MetricDef GetConfigBroadcastReport = new MetricDef(
                "PlacementManagerLauncher", "getConfigBroadcastReportCounter");
        public static final GroupedMetricDef V2Events = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2EventsCounter_%1$s");
        public static final GroupedMetricDef V2BlackbirdAdEvents = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2BlackbirdAdEvents_%1$s");
        public static final GroupedMetricDef V2RankerAdEvents = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2RankerAdEvents_%1$s");
        public static final GroupedMetricDef V2RankerMerchEvents = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2RankerMerchEvents_%1$s");
        public static final GroupedMetricDef MerchImpressionDedupedByRefresh = new GroupedMetricDef(
                "PlacementManagerLauncher", "MerchImpressionDedupedByRefresh_%1$s_%2$s");
        /**
         * This is the only name in the class with three placeholders, so it needs three values to
         * format.
         */
        public static final GroupedMetricDef V2VisibilityCacheDuplicates = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2VisibilityEventInDedupeCache_%1$s_%2$s_%3$s");
        public static final GroupedMetricDef V2VisibilityDebounceCacheDuplicates = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2VisibilityEventInDebounceCache_%1$s_%2$s");
        public static final GroupedMetricDef V2VisibilityEventWithLowerNumbers = new GroupedMetricDef(
                "PlacementManagerLauncher", "V2VisibilityEventWithLowerNumbers_%1$s_%2$s");
        public static final MetricDef V2VisibilityEventSkipImpressionFlagParsingFailure = new MetricDef(
                "PlacementManagerLauncher", "V2VisibilityEventSkipImpressionFlagParsingFailure");
        public static final MetricDef BindBlackbirdDefault = new MetricDef(
                "PlacementManagerLauncher", "bindBlackbirdDefault");
        public static final MetricDef BindBlackbirdNotForeground = new MetricDef(
                "PlacementManagerLauncher", "bindBlackbirdNotForeground");
    }

    /**
     * Returns "noAd" for null and for any object that is not a BlackbirdAd. Otherwise it returns
     * the placement name, then the tile position for tile ads only, then the ad role. For example,
     * a TileAd with placement "home", position 3 and role "PRIMARY" gives "home_3_PRIMARY", and a
     * non-tile ad with the same placement and role gives "home_PRIMARY".
     */
    public static String getAdPmetSuffix(final Object ad) {
        if (ad instanceof BlackbirdAd) {
            final BlackbirdAd blackbirdAd = (BlackbirdAd) ad;
            // The empty default means ads that are not tile ads leave out the position part,
            // because getMetricDimension skips empty strings.
            String tilePosition = "";
            if (blackbirdAd instanceof TileAd) {
                tilePosition = String.valueOf(((TileAd) blackbirdAd).getTilePosition());
            }
            // String.valueOf turns a null placement name or role into the text "null" rather than
            // failing.
            return getMetricDimension(String.valueOf(blackbirdAd.getPlacementName()), tilePosition,
                    String.valueOf(blackbirdAd.getAdRole()));
        }
        // This literal only appears for non-ad input. An ad reached through getEventPmetSuffix is
        // already a BlackbirdAd and never yields it.
        return "noAd";
    }

    /**
     * Returns "" when the event or its ad is null. Otherwise it returns the name Utils derives
     * from the event's class, then the event-specific detail, then the ad's suffix.
     */
    public static String getEventPmetSuffix(final BaseEvent baseEvent) {
        String s = "";
        if (baseEvent == null) {
            return s;
        }
        // The ad check comes first, so an event without an ad gets an empty suffix even if it has
        // a name or viewability type.
        final BlackbirdAd ad = baseEvent.getAd();
        if (ad == null) {
            return s;
        }
        // The middle part is the event name for generic report events and the viewability type for
        // viewability events. Any other event type leaves it empty, so that part is dropped.
        if (baseEvent instanceof GenericReportEvent) {
            s = ((GenericReportEvent) baseEvent).getEventName();
        } else if (baseEvent instanceof ViewabilityReportEvent) {
            s = ((ViewabilityReportEvent) baseEvent).getViewabilityType().toString();
        }
        // For example, a generic report event named "click" on the tile ad above gives the
        // class-derived name, then "_click", then "_home_3_PRIMARY".
        return getMetricDimension(Utils.getSimpleNameFromClassName(baseEvent.getClass().getName()), s,
                getAdPmetSuffix(ad));
    }

    /**
     * The first argument is always kept, even if it is empty. Only the trailing parts are
     * filtered.
     */
    private static String getMetricDimension(final String s, final String... array) {
        final StringBuilder sb = new StringBuilder(s);
        for (final String s2 : array) {
            // StringUtils.isEmpty is true for both null and "", so a null event name adds no part
            // and no stray underscore.
            if (!StringUtils.isEmpty(s2)) {
                sb.append("_").append(s2);
            }
        }
        return sb.toString();
    }
}
