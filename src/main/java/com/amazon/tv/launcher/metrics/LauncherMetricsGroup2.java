/*
 * Defines the launcher's metric definitions as constants grouped into nested holder classes, one
 * per metric namespace. Each nested class builds its MetricDef and GroupedMetricDef constants
 * once, when the JVM first initialises that class. Definitions whose name carries a %1$s slot use
 * java.util.Formatter syntax, so their names are patterns that take one value. The groups from
 * BurtonOfflineMode to the end write the namespace as a literal in every call and pass null for
 * the last two arguments. Only FeaturedRotatorPlayback holds logic: its static methods build a new
 * MetricDef on each call, picking a name fragment from the FrVideoStreamingStrategy passed in.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.GroupedMetricDef;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.weblab.FrVideoStreamingStrategy;

import lombok.experimental.UtilityClass;

// CHECKSTYLE:OFF
public final class LauncherMetricsGroup2 {

    /**
     * Four definitions under the FridayIngressMetrics namespace, written as a literal in each call
     * rather than through a NAMESPACE constant; all four pass the same trailing arguments.
     */
    public static final class FridayIngressMetrics {
        public static final MetricDef FridayExperienceAvailableOnDevice = new MetricDef("FridayIngressMetrics","FridayExperienceAvailableOnDevice","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridayExperienceMissingOnDevice = new MetricDef("FridayIngressMetrics","FridayExperienceMissingOnDevice","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridayFeatureNameChangeRestart = new MetricDef("FridayIngressMetrics","FridayFeatureNameChangeRestart","7n9o5tvq","j2sh/2/02330400");
        public static final MetricDef FridaySearchPageCount = new MetricDef("FridayIngressMetrics","FridaySearchPageCount","7n9o5tvq","j2sh/2/02330400");
    }


    @UtilityClass
    public static final class AccidentalPurchaseMitigation {

        private static final String NAMESPACE = "AccidentalPurchaseMitigation";
        /**
         * Each of these three names is a pattern with one %1$s slot, and the third argument
         * repeats that pattern's prefix without the slot; each definition has its own fourth
         * argument.
         */
        public static final GroupedMetricDef FRIngressPurchaseConfirmPage = new GroupedMetricDef(NAMESPACE,
                "FRIngressPurchaseConfirmPage:%1$s", "FRIngressPurchaseConfirmPage", "7n9o5tvq", "lo83/2/023304c0");
        public static final GroupedMetricDef FRIngressDetailsPage = new GroupedMetricDef(NAMESPACE,
                "FRIngressDetailsPage:%1$s", "FRIngressDetailsPage", "7n9o5tvq", "dpsc/2/023304c0");
        public static final GroupedMetricDef ContextMenuWatchlistActions = new GroupedMetricDef(NAMESPACE,
                "ContextMenuWatchlistActions:%1$s", "ContextMenuWatchlistActions", "7n9o5tvq", "hwyk/2/023304c0");

    }

    /**
     * The field name is in upper snake case, but the name string passed is
     * FirstPartyComradeLaunchDelay, and that string is what a search on the emitted metric has to
     * use.
     */
    public static final class AivPlayer {

        private static final String NAMESPACE = "AivPlayer";

        public static final MetricDef FIRST_PARTY_COMRADE_LAUNCH_DELAY = new MetricDef(NAMESPACE, "FirstPartyComradeLaunchDelay",
                "7n9o5tvq", "4wd8/2/01330460");
    }

    /**
     * Uses the four-argument GroupedMetricDef form: namespace, name, then two trailing strings,
     * with no separate prefix argument and no %1$s slot in the name.
     */
    @UtilityClass
    public static final class BlockedComradeDetection {

        private static final String NAMESPACE = "BlockedComradeDetection";
        public static final GroupedMetricDef ProviderIdPackageNameMismatch = new GroupedMetricDef(NAMESPACE, "ProviderIdPackageNameMismatch", "7n9o5tvq", "0673/2/03330460");
    }

    public static final class BuyboxExpV2 {

        private static final String NAMESPACE = "BuyboxExpV2";

        public static final MetricDef BuyBoxAppTileImageNotLoaded = new MetricDef(NAMESPACE, "BuyBoxAppTileImageNotLoaded", "7n9o5tvq", "y88e/2/023304c0");
    }

    /**
     * Both definitions pass the same trailing arguments and differ only in their name strings.
     */
    public static final class BuyboxView {

        private static final String NAMESPACE = "BuyboxView";

        public static final MetricDef ScrollableBuyboxViewInDetailPage = new MetricDef(NAMESPACE, "ScrollableBuyboxViewInDetailPage", "7n9o5tvq", "2yd1/2/02330400");
        public static final MetricDef ScrollableBuyboxViewInSeasonsAndEpisodes = new MetricDef(NAMESPACE, "ScrollableBuyboxViewInSeasonsAndEpisodes", "7n9o5tvq", "2yd1/2/02330400");
    }

    /**
     * The name strings start lower case, for example removeCdaCardRecentlyWatched, even though the
     * Java fields start upper case; the string is what gets emitted, not the field name.
     */
    public static final class CdaMetrics {

        private static final String NAMESPACE = "CdaMetrics";

        public static final MetricDef RemoveCdaCardRecentlyWatched = new MetricDef(NAMESPACE, "removeCdaCardRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
        public static final MetricDef AddCdaCardRecentlyWatched = new MetricDef(NAMESPACE, "addCdaCardRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
        public static final MetricDef ClearTilesRecentlyWatched = new MetricDef(NAMESPACE, "clearTilesRecentlyWatched", "7n9o5tvq", "o3oi/2/02330400");
    }

    /**
     * The class is called Comrade, but the namespace string is ComradeV2, so every definition here
     * is built under ComradeV2.
     */
    public static final class Comrade {

        private static final String NAMESPACE = "ComradeV2";

        public static final MetricDef ComradeStateUploaderSerializationException = new MetricDef(NAMESPACE, "ComradeStateUploaderSerializationException", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateUploaderZippingException = new MetricDef(NAMESPACE, "ComradeStateUploaderZippingException", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateDataEnqueueSuccess = new MetricDef(NAMESPACE, "ComradeStateDataEnqueueSuccess", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateDataEnqueueFailed = new MetricDef(NAMESPACE, "ComradeStateDataEnqueueFailed", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateUploadJobStarted = new MetricDef(NAMESPACE, "ComradeStateUploadJobStarted", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateDataForceSync = new MetricDef(NAMESPACE, "ComradeStateDataForceSync", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStateDataUploadRequest = new MetricDef(NAMESPACE, "ComradeStateDataUploadRequest", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeSubscriptionsDataChanged = new MetricDef(NAMESPACE, "ComradeSubscriptionsDataChanged", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStatePartnerSubscriptionsFiltered = new MetricDef(NAMESPACE, "ComradeStatePartnerSubscriptionsFiltered", "7n9o5tvq", "xsah/2/02330400");
        public static final MetricDef ComradeStatePayloadSizeBytes = new MetricDef(NAMESPACE, "ComradeStatePayloadSizeBytes", "7n9o5tvq", "xsah/2/02330400");
    }

    /**
     * Mixes grouped definitions, whose names carry a %1$s slot and whose fourth argument differs
     * from metric to metric, with three plain MetricDef constants that share one fourth argument.
     */
    public static final class ContextualFeaturedRotator {

        private static final String NAMESPACE = "ContextualFeaturedRotator";

        public static final GroupedMetricDef ContextualFrImpression = new GroupedMetricDef(NAMESPACE, "ContextualFrImpression:%1$s", "ContextualFrImpression", "7n9o5tvq", "8ns9/2/023304c0");

        public static final MetricDef FrForceLeftClick = new MetricDef(NAMESPACE, "FrForceLeftClick", "7n9o5tvq", "k87y/2/02330460");

        public static final MetricDef FrForceRightClick = new MetricDef(NAMESPACE, "FrForceRightClick", "7n9o5tvq", "k87y/2/02330460");

        public static final MetricDef CfrAnimationDelayTimeout = new MetricDef(NAMESPACE, "CfrAnimationDelayTimeout", "7n9o5tvq", "k87y/2/02330460");

        public static final GroupedMetricDef ContextualFrPlayingVideo = new GroupedMetricDef(NAMESPACE, "ContextualFrPlayingVideo:%1$s", "ContextualFrPlayingVideo", "7n9o5tvq", "zsk9/2/023304c0");

        public static final GroupedMetricDef ContextualFrCompletedVideo = new GroupedMetricDef(NAMESPACE, "ContextualFrCompletedVideo:%1$s", "ContextualFrCompletedVideo", "7n9o5tvq", "zzz7/2/023304c0");

        // CFR media exceptions
        public static final GroupedMetricDef ContextualFrVideoErrorInvalidUrl = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorInvalidUrl:%1$s", "ContextualFrVideoErrorInvalidUrl", "7n9o5tvq", "k5oo/2/023304c0");
        public static final GroupedMetricDef ContextualFrVideoErrorSource = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorSource:%1$s", "ContextualFrVideoErrorSource", "7n9o5tvq", "gjdf/2/023304c0");
        public static final GroupedMetricDef ContextualFrVideoErrorRenderer = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorRenderer:%1$s", "ContextualFrVideoErrorRenderer", "7n9o5tvq", "o5i6/2/023304c0");
        public static final GroupedMetricDef ContextualFrVideoErrorNetworkDisconnected = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorNetworkDisconnected:%1$s", "ContextualFrVideoErrorNetworkDisconnected", "7n9o5tvq", "rd23/2/023304c0");
        /**
         * The name and prefix strings here are spelled ContextualFrVideoErrorUnextpected, unlike
         * the field name; changing either string changes what is emitted.
         */
        public static final GroupedMetricDef ContextualFrVideoErrorUnexpected = new GroupedMetricDef(NAMESPACE, "ContextualFrVideoErrorUnextpected:%1$s", "ContextualFrVideoErrorUnextpected", "7n9o5tvq", "o1tn/2/023304c0");
    }

    /**
     * Twenty definitions that all pass the same trailing arguments; three of the Rate ones chain
     * withUnit(MetricDef.Unit.COUNT), and the result of that chain is what the field holds.
     */
    public static final class ContinueWatchingRow {

        private static final String NAMESPACE = "ContinueWatchingRow";

        public static final MetricDef SuccessfulRegistrationWithNSC = new MetricDef(NAMESPACE, "SuccessfulRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef FailedRegistrationWithNSC = new MetricDef(NAMESPACE, "FailedRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef FailedRegistrationWithNSCArcusDisabled = new MetricDef(NAMESPACE, "FailedRegistrationWithNSCArcusDisabled", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef RetryRegistrationWithNSC = new MetricDef(NAMESPACE, "RetryRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingItemsSuccessfullyReceived = new MetricDef(NAMESPACE, "ContinueWatchingItemsSuccessfullyReceived", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingItemsNotReceivedArcusDisabled = new MetricDef(NAMESPACE, "ContinueWatchingItemsNotReceivedArcusDisabled", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef EmptyContinueWatchingItemsReceived = new MetricDef(NAMESPACE, "EmptyContinueWatchingItemsReceived", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingPayloadRateLimited = new MetricDef(NAMESPACE, "ContinueWatchingPayloadRateLimited", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingPayloadExceedItemLimit = new MetricDef(NAMESPACE, "ContinueWatchingPayloadExceedItemLimit", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingPayloadIncorrectImageDimensions = new MetricDef(NAMESPACE, "ContinueWatchingPayloadIncorrectImageDimensions", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingPayloadClearTTLExpiry = new MetricDef(NAMESPACE, "ContinueWatchingPayloadClearTTLExpiry", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContinueWatchingItemInvalidRating = new MetricDef(NAMESPACE, "ContinueWatchingItemInvalidRating", "7n9o5tvq", "pzgb/2/02330460");
        /**
         * The three Rate definitions in this group set the COUNT unit; the other definitions here
         * do not call withUnit.
         */
        public static final MetricDef CWItemOpaqueIdLocaleMatchSuccessRate = new MetricDef(NAMESPACE, "CWItemOpaqueIdLocaleMatchSuccessRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
        public static final MetricDef CWItemOpaqueIdDefaultLocaleMatchSuccessRate = new MetricDef(NAMESPACE, "CWItemOpaqueIdDefaultLocaleMatchSuccessRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
        public static final MetricDef ContextMenuModalOpenNetflix = new MetricDef(NAMESPACE, "ContextMenuModalOpenNetflix", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContextMenuModalGoBack = new MetricDef(NAMESPACE, "ContextMenuModalGoBack", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContextMenuModalBackButton = new MetricDef(NAMESPACE, "ContextMenuModalBackButton", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef ContextMenuModalLaunchNetflixFailureRate = new MetricDef(NAMESPACE, "ContextMenuModalLaunchNetflixFailureRate", "7n9o5tvq", "pzgb/2/02330460").withUnit(MetricDef.Unit.COUNT);
        public static final MetricDef ProactiveRegistrationWithNSC = new MetricDef(NAMESPACE, "ProactiveRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
        public static final MetricDef AlbertoPromptRegistrationWithNSC = new MetricDef(NAMESPACE, "AlbertoPromptRegistrationWithNSC", "7n9o5tvq", "pzgb/2/02330460");
    }

    /**
     * Centralizes all of the entitlement badging metrics.
     */
    public static final class EntitlementBadgingMetrics {

        private static final String NAMESPACE = "EntitlementBadgingMetrics";
        public static final MetricDef EntitlementBadgingImagesPrefetchTime = new MetricDef(NAMESPACE, "EntitlementBadgingImagesPrefetchTime",
                "7n9o5tvq", "8494/2/02330400");
        public static final MetricDef MovieEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "MovieEntitlementBadgingLoadTime",
                "7n9o5tvq", "8494/2/02330400");
        public static final MetricDef SeriesEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "SeriesEntitlementBadgingLoadTime",
                "7n9o5tvq", "8494/2/02330400");
        public static final MetricDef SeasonEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "SeasonEntitlementBadgingLoadTime",
                "7n9o5tvq", "8494/2/02330400");
        public static final MetricDef EpisodeEntitlementBadgingLoadTime = new MetricDef(NAMESPACE, "EpisodeEntitlementBadgingLoadTime",
                "7n9o5tvq", "8494/2/02330400");
        /**
         * These three write the namespace as a literal instead of using NAMESPACE and pass null
         * for both trailing arguments, so changing NAMESPACE would leave them under the old
         * string.
         */
        public static final MetricDef NetflixTileEntitlementBadgingLoadTime = new MetricDef("EntitlementBadgingMetrics", "NetflixTileEntitlementBadgingLoadTime", null, null);
        public static final MetricDef MiniDetailsEntitlementBadgingLoadTime = new MetricDef("EntitlementBadgingMetrics", "MiniDetailsEntitlementBadgingLoadTime", null, null);
        public static final MetricDef VideoItemEntitlementBadgingLoadTime = new MetricDef("EntitlementBadgingMetrics", "VideoItemEntitlementBadgingLoadTime", null, null);
    }

    /**
     * The namespace matches the class name, FeatureRotator, but every name string begins with
     * featuredRotator; ExpandSkipDisplayNotOn and PlaySkipDisplayNotOn drop that prefix in their
     * Java field names but keep it in their strings.
     */
    public static final class FeatureRotator {
        private static final String NAMESPACE = "FeatureRotator";
        public static final MetricDef FeaturedRotatorPopulateAdapterOnResume = new MetricDef(NAMESPACE, "featuredRotatorPopulateAdapterOnResume", "7n9o5tvq", "eba0/2/02330460");
        public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResume = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResume", "7n9o5tvq", "eba0/2/02330460");
        public static final MetricDef FeaturedRotatorSkipAdRequest = new MetricDef(NAMESPACE, "featuredRotatorSkipAdRequest", "7n9o5tvq", "eba0/2/02330460");
        public static final MetricDef ExpandSkipDisplayNotOn = new MetricDef(NAMESPACE, "featuredRotatorExpandSkipDisplayNotOn", "7n9o5tvq", "eba0/2/02330460");
        public static final GroupedMetricDef PlaySkipDisplayNotOn = new GroupedMetricDef(NAMESPACE, "featuredRotatorPlaySkipDisplayNotOn", "7n9o5tvq", "eba0/2/02330460");

        /**
         * Three more skip counters, told apart only by the suffix of their names.
         */
        public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToNonInteractive = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToNonInteractive", "7n9o5tvq", "eba0/2/02330460");
        public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToFocused = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToFocused", "7n9o5tvq", "eba0/2/02330460");
        public static final MetricDef FeaturedRotatorSkipPopulateAdapterOnResumeDueToInvisible = new MetricDef(NAMESPACE, "featuredRotatorSkipPopulateAdapterOnResumeDueToInvisible", "7n9o5tvq", "eba0/2/02330460");
    }

    /**
     * Holds fixed preview-video definitions plus static builders that derive a playback-phase name
     * from the streaming strategy; every definition here, whether fixed or built, passes the same
     * trailing arguments.
     */
    public static final class FeaturedRotatorPlayback {

        private static final String NAMESPACE = "FeaturedRotatorPlayback";

        /**
         * Emitted as previewVideoCacheMissDelay; the Duration suffix of the field name does not
         * appear in the string.
         */
        public static final MetricDef PreviewVideoCacheMissDelayDuration = new MetricDef(NAMESPACE, "previewVideoCacheMissDelay", "7n9o5tvq", "4yvc/2/02330460");
        public static final MetricDef PreviewVideoSkippedCacheMiss = new MetricDef(NAMESPACE, "previewVideoSkippedCacheMiss", "7n9o5tvq", "4yvc/2/02330460");

        /**
         * In the string, WithPruning comes right after Cache, giving
         * previewVideoCacheWithPruningMissDelay, while the field name puts it after Miss.
         */
        public static final MetricDef PreviewVideoCacheMissWithPruningDelayDuration = new MetricDef(NAMESPACE, "previewVideoCacheWithPruningMissDelay", "7n9o5tvq", "4yvc/2/02330460");
        public static final MetricDef PreviewVideoSkippedCacheMissWithPruning = new MetricDef(NAMESPACE, "previewVideoSkippedCacheWithPruningMiss", "7n9o5tvq", "4yvc/2/02330460");

        /**
         * Emitted as frPlaybackDuration with no strategy fragment, so unlike the builders below it
         * is the same for every FrVideoStreamingStrategy.
         */
        public static final MetricDef PlaybackDuration = new MetricDef(NAMESPACE, "frPlaybackDuration", "7n9o5tvq", "4yvc/2/02330460");

        /**
         * Builds the name by hand rather than through metricFromStrategy, because the word Initial
         * sits at a different point for each strategy, which one single-slot pattern cannot
         * produce. USE_CACHE gives frCachingInitialPreparingToPreparedInMs, USE_CACHE_WITH_PRUNING
         * gives frCachingInitialWithPruningPreparingToPreparedInMs, and any other strategy gives
         * frStreamingInitialPreparingToPreparedInMs. A null strategy throws NullPointerException
         * at the first equals call. Each call returns a new MetricDef.
         */
        public static MetricDef getInitialPreparingToPrepared(final FrVideoStreamingStrategy strategy) {
            if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE)) {
                return new MetricDef(NAMESPACE, String.format("fr%sInitialPreparingToPreparedInMs", "Caching"), "7n9o5tvq", "4yvc/2/02330460");
            }

            if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE_WITH_PRUNING)) {
                return new MetricDef(NAMESPACE, String.format("fr%sPreparingToPreparedInMs", "CachingInitialWithPruning"), "7n9o5tvq", "4yvc/2/02330460");
            }

            // Reached by every strategy other than the two cache values, so any such strategy is
            // named as streaming.
            return new MetricDef(NAMESPACE, String.format("fr%sPreparingToPreparedInMs", "StreamingInitial"), "7n9o5tvq", "4yvc/2/02330460");
        }

        /**
         * Each of the four getters below only hands its phase pattern to metricFromStrategy; for
         * example, getPlayingToCompleted(USE_CACHE) yields frCachingPlayingToCompletedInMs.
         */
        public static MetricDef getPlayingToCompleted(final FrVideoStreamingStrategy strategy) {
            return metricFromStrategy(strategy, "fr%sPlayingToCompletedInMs");
        }

        /**
         * With USE_CACHE_WITH_PRUNING this yields frCachingWithPruningPlayingToPreparingInMs.
         */
        public static MetricDef getPlayingToPreparing(final FrVideoStreamingStrategy strategy) {
            return metricFromStrategy(strategy, "fr%sPlayingToPreparingInMs");
        }

        /**
         * With any strategy other than the two cache values this yields
         * frStreamingPreparedToPlayingInMs.
         */
        public static MetricDef getPreparedToPlaying(final FrVideoStreamingStrategy strategy) {
            return metricFromStrategy(strategy, "fr%sPreparedToPlayingInMs");
        }

        /**
         * Differs from getInitialPreparingToPrepared only by lacking the word Initial: for
         * streaming it gives frStreamingPreparingToPreparedInMs rather than
         * frStreamingInitialPreparingToPreparedInMs.
         */
        public static MetricDef getPreparingToPrepared(final FrVideoStreamingStrategy strategy) {
            return metricFromStrategy(strategy, "fr%sPreparingToPreparedInMs");
        }

        /**
         * Fills the %s in formatString with Caching, CachingWithPruning or Streaming, checked in
         * that order, and wraps the result in a new MetricDef under NAMESPACE with the group's
         * shared trailing arguments. formatString needs exactly one %s: with none, String.format
         * silently drops the fragment, and with two it throws MissingFormatArgumentException. A
         * null strategy fails with NullPointerException on equals.
         */
        private static MetricDef metricFromStrategy(final FrVideoStreamingStrategy strategy, final String formatString) {
            if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE)) {
                return new MetricDef(NAMESPACE, String.format(formatString, "Caching"), "7n9o5tvq", "4yvc/2/02330460");
            }

            if (strategy.equals(FrVideoStreamingStrategy.USE_CACHE_WITH_PRUNING)) {
                return new MetricDef(NAMESPACE, String.format(formatString, "CachingWithPruning"), "7n9o5tvq", "4yvc/2/02330460");
            }

            return new MetricDef(NAMESPACE, String.format(formatString, "Streaming"), "7n9o5tvq", "4yvc/2/02330460");
        }
    }

    /**
     * Several field names differ from their strings: ImageLoadingSuccessCount and
     * ImageLoadingFailureCount drop Count, GridRetrievalError is emitted as GridRetrievalFailure,
     * and ItemRetrievalSuccess is emitted as ItemRetreivalSuccess.
     */
    public static final class FindPageV2 {

        private static final String NAMESPACE = "FindPageV2";

        public static final MetricDef ImageLoadingSuccessCount = new MetricDef(NAMESPACE, "ImageLoadingSuccess", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef ImageLoadingFailureCount = new MetricDef(NAMESPACE, "ImageLoadingFailure", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef GridRetrievalCallLatency = new MetricDef(NAMESPACE, "GridRetrievalCallLatency", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef TotalPageLatency = new MetricDef(NAMESPACE, "TotalPageLatency", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef GridRetrievalError = new MetricDef(NAMESPACE, "GridRetrievalFailure", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef GridRetrievalSuccess = new MetricDef(NAMESPACE, "GridRetrievalSuccess", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef GridRetrievalRedirect = new MetricDef(NAMESPACE, "GridRetrievalRedirect", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef GridItemCount = new MetricDef(NAMESPACE, "GridItemCount", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef SuggestionRetrievalError = new MetricDef(NAMESPACE, "SuggestionRetrievalError", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef SuggestionRetrievalSuccess = new MetricDef(NAMESPACE, "SuggestionRetrievalSuccess", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef SuggestionRetrievalLatency = new MetricDef(NAMESPACE, "SuggestionRetrievalLatency", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef ItemRetrievalSuccess = new MetricDef(NAMESPACE, "ItemRetreivalSuccess", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef ItemRetrievalError = new MetricDef(NAMESPACE, "ItemRetrievalError", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef ItemRetrievalRedirect = new MetricDef(NAMESPACE, "ItemRetrievalRedirect", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef FirstGridItemCount = new MetricDef(NAMESPACE, "FirstGridItemCount", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef SecondGridItemCount = new MetricDef(NAMESPACE, "SecondGridItemCount", "7n9o5tvq", "b07w/2/02330460");
        public static final MetricDef FindPageV2TextSearch = new MetricDef(NAMESPACE, "FindPageV2TextSearch", "7n9o5tvq", "b07w/2/02330460");
    }

    /**
     * Class that defines constants for metrics used by the Launcher.
     */
    public static final class FirebatApi {

        /**
         * Nine definitions in three Attempt, Success and Error triples, covering playback, video
         * loading and video caching; all pass the same trailing arguments.
         */
        private static final String NAMESPACE = "FirebatApi";

        public static final MetricDef FirebatPlaybackAttempt = new MetricDef(NAMESPACE, "FirebatPlaybackAttempt", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatPlaybackSuccess = new MetricDef(NAMESPACE, "FirebatPlaybackSuccess", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatPlaybackError = new MetricDef(NAMESPACE, "FirebatPlaybackError", "7n9o5tvq", "vn13/2/03330460");

        public static final MetricDef FirebatLoadVideoAttempt = new MetricDef(NAMESPACE, "FirebatLoadVideoAttempt", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatLoadVideoSuccess = new MetricDef(NAMESPACE, "FirebatLoadVideoSuccess", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatLoadVideoError = new MetricDef(NAMESPACE, "FirebatLoadVideoError", "7n9o5tvq", "vn13/2/03330460");

        public static final MetricDef FirebatCacheVideoAttempt = new MetricDef(NAMESPACE, "FirebatCacheVideoAttempt", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatCacheVideoSuccess = new MetricDef(NAMESPACE, "FirebatCacheVideoSuccess", "7n9o5tvq", "vn13/2/03330460");
        public static final MetricDef FirebatCacheVideoError = new MetricDef(NAMESPACE, "FirebatCacheVideoError", "7n9o5tvq", "vn13/2/03330460");
    }

    /**
     * The two Rate definitions set the COUNT unit; HarmfulAppLimitExceeded does not call withUnit.
     */
    public static final class HarmfulApps {

        private static final String NAMESPACE = "HarmfulApps";

        public static final MetricDef HarmfulAppADEPQueryFailureRate = new MetricDef(NAMESPACE, "HarmfulAppADEPQueryFailureRate", "7n9o5tvq", "76v9/2/04330460").withUnit(MetricDef.Unit.COUNT);
        public static final MetricDef HarmfulAppDBInsertFailureRate = new MetricDef(NAMESPACE, "HarmfulAppDBInsertFailureRate", "7n9o5tvq", "76v9/2/04330460").withUnit(MetricDef.Unit.COUNT);
        public static final MetricDef HarmfulAppLimitExceeded = new MetricDef(NAMESPACE, "HarmfulAppLimitExceeded", "7n9o5tvq", "76v9/2/04330460");
    }

    /**
     * Plain counters and grouped variants share base strings; for example, RetryButtonClickedJ2 is
     * both a MetricDef name and the prefix of the RetryButtonClickedWithType pattern, but the two
     * pass different fourth arguments.
     */
    public static final class HomeUnavailable {
        private static final String NAMESPACE = "HomeUnavailable";
        public static final MetricDef RetryScreenShown = new MetricDef(NAMESPACE, "RetryScreenShownJ2", "7n9o5tvq", "wygj/2/02330460");
        public static final MetricDef ActiveRetryInRetryScreen = new MetricDef(NAMESPACE, "ActiveRetryInRetryScreenJ2", "7n9o5tvq", "wygj/2/02330460");
        public static final MetricDef RetryButtonClicked = new MetricDef(NAMESPACE, "RetryButtonClickedJ2", "7n9o5tvq", "wygj/2/02330460");
        public static final MetricDef NoYacItems = new MetricDef(NAMESPACE, "NoYacItems", "7n9o5tvq", "wygj/2/02330460");

        // GroupedMetric to record retry Button clicked with type.
        public static final GroupedMetricDef RetryButtonClickedWithType = new GroupedMetricDef(NAMESPACE, "RetryButtonClickedJ2:%1$s", "RetryButtonClickedJ2", "7n9o5tvq", "c54j/2/02330460");

        // GroupedMetric to record active retry in Retry screen with type.
        public static final GroupedMetricDef ActiveRetryInRetryScreenWithType = new GroupedMetricDef(NAMESPACE, "ActiveRetryInRetryScreenJ2:%1$s", "ActiveRetryInRetryScreenJ2", "7n9o5tvq", "h5zo/2/02330460");

        // GroupedMetric to record retry screen shown with type.
        public static final GroupedMetricDef RetryScreenShownWithType = new GroupedMetricDef(NAMESPACE, "RetryScreenShownJ2:%1$s", "RetryScreenShown", "7n9o5tvq", "hve1/2/02330460");

        // GroupedMetric to record total count of home unavailable.
        public static final GroupedMetricDef HomeUnavailableCount = new GroupedMetricDef(NAMESPACE, "HomeUnavailableCount:%1$s", "HomeUnavailableCount", "7n9o5tvq", "xcy2/2/023304c0");
    }

    /**
     * Each measurement comes as a T1 and T2 pair of names, except the last two fields, which exist
     * only as T2. The FF fields are emitted with an FFSearchResult or FFSearchResults prefix, and
     * the TotalTimeToRenderScreen fields are emitted as SearchResultsTotalLoadTime.
     */
    public static final class HttpRequestWeblab {
        private static final String NAMESPACE = "HttpRequestWeblab";

        public static final MetricDef FFServerResponseTimeT1 = new MetricDef(NAMESPACE, "FFSearchResultServerResponseTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef FFServerResponseTimeT2 = new MetricDef(NAMESPACE, "FFSearchResultServerResponseTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef FFTotalTimeToRenderScreenT1 = new MetricDef(NAMESPACE, "FFSearchResultsTotalLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef FFTotalTimeToRenderScreenT2 = new MetricDef(NAMESPACE, "FFSearchResultsTotalLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef SuggestionResultsResponseTimeT1 = new MetricDef(NAMESPACE, "SuggestionResultsTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef SuggestionResultsResponseTimeT2 = new MetricDef(NAMESPACE, "SuggestionResultsTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef SearchSuggestionLoadTimeT1 = new MetricDef(NAMESPACE, "SearchSuggestionLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef SearchSuggestionLoadTimeT2 = new MetricDef(NAMESPACE, "SearchSuggestionLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef ServerResponseTimeT1 = new MetricDef(NAMESPACE, "SearchResultServerResponseTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef ServerResponseTimeT2 = new MetricDef(NAMESPACE, "SearchResultServerResponseTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef TotalTimeToRenderScreenT1 = new MetricDef(NAMESPACE, "SearchResultsTotalLoadTimeT1", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef TotalTimeToRenderScreenT2 = new MetricDef(NAMESPACE, "SearchResultsTotalLoadTimeT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef BuellerApplicationColdStartT2 = new MetricDef(NAMESPACE, "buellerApplicationColdStartT2", "7n9o5tvq", "karr/2/02330400");
        public static final MetricDef HomescreenPreloadTimeT2 = new MetricDef(NAMESPACE, "HomeScreenPreloadTimeT2", "7n9o5tvq", "karr/2/02330400");
    }

    @UtilityClass
    public static final class ImageCache {

        private static final String NAMESPACE = "ImageCache";
        public static final MetricDef ImageCacheNullDrawable = new MetricDef(NAMESPACE, "ImageCacheNullDrawable", "7n9o5tvq", "8w33/2/04330460");
    }

    /**
     * Class that defines constants for metrics used by the Launcher.
     */
    public static final class Launcher {
        /**
         * The home page load time is split into three definitions, one per start type (cold, warm
         * and hot), with lower-case name strings; these share one trailing-argument pair with
         * ProfileBlocked and saleRecommendationQuery.
         */
        private static final String NAMESPACE = "Launcher";

        public static final MetricDef HomePageLoadColdStart = new MetricDef(NAMESPACE, "homeLoadColdStart", "7n9o5tvq", "omuh/2/02330460");
        public static final MetricDef HomePageLoadWarmStart = new MetricDef(NAMESPACE, "homeLoadWarmStart", "7n9o5tvq", "omuh/2/02330460");
        public static final MetricDef HomePageLoadHotStart = new MetricDef(NAMESPACE, "homeLoadHotStart", "7n9o5tvq", "omuh/2/02330460");

        public static final GroupedMetricDef ApplicationCreateByCheckpoint = new GroupedMetricDef(NAMESPACE, "onCreateTimeCheckpoint:%1$s", "onCreateTimeCheckpoint", "7n9o5tvq", "nqka/2/02330400");

        public static final GroupedMetricDef NavTabImpression = new GroupedMetricDef(NAMESPACE, "NavTabImpression:%1$s", "NavTabImpression", "7n9o5tvq", "25k8/2/02330460");
        public static final MetricDef ProfileBlocked = new MetricDef(NAMESPACE, "ProfileBlocked", "7n9o5tvq", "omuh/2/02330460");
        /**
         * The field name starts lower case, and the emitted name is saleQuery.
         */
        public static final MetricDef saleRecommendationQuery = new MetricDef(NAMESPACE, "saleQuery", "7n9o5tvq", "omuh/2/02330460");
        public static final GroupedMetricDef NotificationDotAppear = new GroupedMetricDef(NAMESPACE, "NotificationDotAppear:%1$s", "NotificationDotAppear", "7n9o5tvq", "chr9/2/02330460");

        /**
         * Uses a five-argument MetricDef constructor whose name carries a %1$s slot; its prefix
         * launcherCacheDeletion matches the name of LauncherCache.LauncherCacheDeletion, but this
         * one is built with the Launcher namespace instead of LauncherCache.
         */
        public static final MetricDef LauncherCacheDeletion = new MetricDef("Launcher","launcherCacheDeletion:%1$s","launcherCacheDeletion","7n9o5tvq","gm1c/2/02330400");
        /**
         * Has the same name as LauncherCache.CacheBustingSubscriptionFail, but is built with the
         * Launcher namespace and the five-argument form, so the two are separate definitions.
         */
        public static final MetricDef CacheBustingSubscriptionFail = new MetricDef("Launcher","CacheBustingSubscriptionFail","CacheBustingSubscriptionFail","7n9o5tvq","odoa/2/04330400");
    }

    /**
     * Sixteen definitions that all pass the same trailing arguments, covering cache deletion and
     * cleanup, hit and miss totals, eviction failures and cache-busting notification and
     * subscription events.
     */
    public static final class LauncherCache {

        private static final String NAMESPACE = "LauncherCache";

        public static final MetricDef LauncherCacheDeletion = new MetricDef(NAMESPACE, "launcherCacheDeletion", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef LauncherCacheCleanup = new MetricDef(NAMESPACE, "launcherCacheCleanup", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef TotalCacheHit = new MetricDef(NAMESPACE, "TotalCacheHit", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef TotalCacheMiss = new MetricDef(NAMESPACE, "TotalCacheMiss", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheEvictFailureCount = new MetricDef(NAMESPACE, "CacheEvictFailureCount", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingNotificationReceived = new MetricDef(NAMESPACE, "CacheBustingNotificationReceived", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingAsyncNotificationReceived = new MetricDef(NAMESPACE, "CacheBustingAsyncNotificationReceived", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingNullNotification = new MetricDef(NAMESPACE, "CacheBustingNullNotification", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingNullPayload = new MetricDef(NAMESPACE, "CacheBustingNullPayload", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingSyncSubscriptionStart = new MetricDef(NAMESPACE, "CacheBustingSyncSubscriptionStart", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingSyncSubscriptionBind = new MetricDef(NAMESPACE, "CacheBustingSyncSubscriptionBind", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingSubscriptionFail = new MetricDef(NAMESPACE, "CacheBustingSubscriptionFail", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingSubscriptionResponseFail = new MetricDef(NAMESPACE, "CacheBustingSubscriptionResponseFail", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CloudMessagingServiceDisconnected = new MetricDef(NAMESPACE, "CloudMessagingServiceDisconnected", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingEmptyIntentAsync = new MetricDef(NAMESPACE, "CacheBustingEmptyIntentAsync", "7n9o5tvq", "ltze/2/02330400");
        public static final MetricDef CacheBustingSyncRemovalRate = new MetricDef(NAMESPACE, "CacheBustingSyncRemovalRate", "7n9o5tvq", "ltze/2/02330400");
    }

    /**
     * Grouped definitions with upper snake case field names whose pattern strings are camel case
     * with a %1$s slot; each of the first six passes its own fourth argument.
     */
    @UtilityClass
    public static final class LauncherCurie {

        private static final String NAMESPACE = "LauncherCurie";

        public static final GroupedMetricDef PLAY_CONTENT_POKE_RESPONSE_TIME = new GroupedMetricDef(NAMESPACE,
                "PlayContentPokeResponseTime:%1$s", "PlayContentPokeResponseTime", "7n9o5tvq", "3tad/2/043304c0");
        public static final GroupedMetricDef PLAY_CONTENT_POKE_TIMEOUT_TIME = new GroupedMetricDef(NAMESPACE,
                "PlayContentPokeTimeoutTime:%1$s", "PlayContentPokeTimeoutTime", "7n9o5tvq", "tksd/2/023304c0");

        public static final GroupedMetricDef PLAY_CONTENT_DEEPLINK_REQUEST_COUNT = new GroupedMetricDef(NAMESPACE,
                "PlayContentDeeplinkRequestCount:%1$s", "PlayContentDeeplinkRequestCount", "7n9o5tvq", "1rax/2/023304c0");
        public static final GroupedMetricDef PLAY_CONTENT_DEEPLINK_REQUEST_SUCCESS_COUNT = new GroupedMetricDef(NAMESPACE,
                "PlayContentDeeplinkRequestSuccessCount:%1$s", "PlayContentDeeplinkRequestSuccessCount", "7n9o5tvq", "3yew/2/023304c0");

        public static final GroupedMetricDef PLAY_CONTENT_3P_PACKAGE_LAUNCH_REQUEST_COUNT = new GroupedMetricDef(NAMESPACE,
                "PlayContent3pPackageLaunchRequestCount:%1$s", "PlayContent3pPackageLaunchRequestCount", "7n9o5tvq", "5pph/2/023304c0");
        public static final GroupedMetricDef PLAY_CONTENT_3P_PACKAGE_LAUNCH_FAILURE_COUNT = new GroupedMetricDef(NAMESPACE,
                "PlayContent3pPackageLaunchFailureCount:%1$s", "PlayContent3pPackageLaunchFailureCount", "7n9o5tvq", "hvxw/2/023304c0");
        /**
         * Unlike its siblings, this one uses the four-argument form, a literal namespace, a
         * pattern in upper snake case and null for both trailing arguments.
         */
        public static final GroupedMetricDef PLAY_CONTENT_DEEPLINK_REQUEST_FAILURE_COUNT = new GroupedMetricDef("LauncherCurie", "PLAY_CONTENT_DEEPLINK_REQUEST_FAILURE_COUNT:%1$s", null, null);
    }

    /**
     * The disk-cache and download counters pass the same trailing arguments. RequestsPerEviction
     * is emitted as ImageRequestsPerMemoryEviction with the COUNT unit. The three memory
     * definitions are grouped patterns, each with its own fourth argument.
     */
    public static final class LauncherSICSCache {

        private static final String NAMESPACE = "LauncherSICSCache";

        public static final MetricDef SICSDiskCacheHit = new MetricDef(NAMESPACE, "SICSDiskCacheHit", "7n9o5tvq", "nf3h/2/023304c0");
        public static final MetricDef SICSDiskCacheMiss = new MetricDef(NAMESPACE, "SICSDiskCacheMiss", "7n9o5tvq", "nf3h/2/023304c0");
        public static final MetricDef ImageRequests = new MetricDef(NAMESPACE, "ImageRequests", "7n9o5tvq", "nf3h/2/023304c0");
        public static final MetricDef RequestsPerEviction = new MetricDef(NAMESPACE, "ImageRequestsPerMemoryEviction", "7n9o5tvq", "nf3h/2/023304c0").withUnit(
                MetricDef.Unit.COUNT);

        public static final GroupedMetricDef TotalMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryTotal:%1$s", "7n9o5tvq", "ma53/2/033306c0");
        public static final GroupedMetricDef InUseMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryInUse:%1$s", "7n9o5tvq", "p52v/2/033306c0");
        public static final GroupedMetricDef InCacheMemory = new GroupedMetricDef(NAMESPACE, "ImageMemoryInCache:%1$s", "7n9o5tvq", "ekkw/2/033306c0");

        public static final MetricDef ImageFailureDueToTimeout = new MetricDef(NAMESPACE, "ImageFailureDueToTimeout", "7n9o5tvq", "nf3h/2/023304c0");
        public static final MetricDef ImageDownloadGenericFailure = new MetricDef(NAMESPACE, "ImageDownloadGenericFailure", "7n9o5tvq", "nf3h/2/023304c0");
        public static final MetricDef HttpImageDownloadCount = new MetricDef(NAMESPACE, "HttpImageDownloadCount", "7n9o5tvq", "nf3h/2/023304c0");
    }

    /**
     * The class is called LauncherWcap, but the namespace string is LauncherWCAP, upper case at
     * the end; each grouped definition here passes its own fourth argument.
     */
    public static final class LauncherWcap {

        private static final String NAMESPACE = "LauncherWCAP";
        public static final GroupedMetricDef LauncherTTLAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdRequest",
                "7n9o5tvq", "frf2/2/02330400");
        public static final GroupedMetricDef LauncherTTLAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdReceived:%1$s", "7n9o5tvq", "raq4/2/02330400");
        public static final GroupedMetricDef LauncherTTLAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherTTLAdRedrawn:%1$s",
                "7n9o5tvq", "hhgf/2/02330400");
        public static final GroupedMetricDef LauncherTTKAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdRequest:%1$s",
                "7n9o5tvq", "aap7/2/02330400");
        public static final GroupedMetricDef LauncherTTKAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdReceived:%1$s",
                "7n9o5tvq", "57eq/2/02330400");
        public static final GroupedMetricDef LauncherTTKAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherTTKAdRedrawn:%1$s",
                "7n9o5tvq", "0re4/2/02330400");
        public static final GroupedMetricDef LauncherBlackbirdAdRequest = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdRequest:%1$s",
                "7n9o5tvq", "rded/2/02330400");
        public static final GroupedMetricDef LauncherBlackbirdAdReceived = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdReceived:%1$s",
                "7n9o5tvq", "b2rp/2/02330400");
        public static final GroupedMetricDef LauncherBlackbirdAdRedrawn = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdRedrawn:%1$s",
                "7n9o5tvq", "j03u/2/02330400");
        public static final GroupedMetricDef LauncherSetuAdImpression = new GroupedMetricDef(NAMESPACE, "LauncherSetuAdImpression:%1$s",
                "7n9o5tvq", "b86d/2/02330400");
        public static final GroupedMetricDef LauncherBlackbirdAdImpression = new GroupedMetricDef(NAMESPACE, "LauncherBlackbirdAdImpression:%1$s",
                "7n9o5tvq", "u0pr/2/02330400");
    }

    /**
     * The namespace string is LocalFRWeblabTreatment with FR in capitals, while the field names
     * use Fr; the name strings end in C and T1, the same spellings as the FeatureTreatment
     * constants C and T1.
     */
    public static final class LocalFrWeblabTreatment {

        private static final String NAMESPACE = "LocalFRWeblabTreatment";
        public static final MetricDef LocalFrWeblabTreatmentC = new MetricDef(NAMESPACE, "LocalFrTreatmentC", "7n9o5tvq", "zc4p/2/02330460");
        public static final MetricDef LocalFrWeblabTreatmentT1 = new MetricDef(NAMESPACE, "LocalFrTreatmentT1", "7n9o5tvq", "zc4p/2/02330460");
    }

    /**
     * The namespace string is LauncherMediaBrowseMemory, not the class name; its one grouped
     * definition uses the four-argument form with a %1$s slot.
     */
    public static final class MediaBrowseMemoryCache {

        private static final String NAMESPACE = "LauncherMediaBrowseMemory";

        public static final GroupedMetricDef MbInCacheItems = new GroupedMetricDef(NAMESPACE, "MbInCacheItems:%1$s", "7n9o5tvq", "ua8s/2/033306c0");
    }

    @UtilityClass
    public static final class MiniDetails {

        private static final String NAMESPACE = "MiniDetails";

        public static final MetricDef PreviewVideoLoadTime = new MetricDef(NAMESPACE, "PreviewVideoLoadTime", "7n9o5tvq", "ji2g/2/02330460");

    }

    /**
     * Class that defines constants for metrics used by the Nav Tab Jarvis 2.0.
     */
    public static final class NavTabJavis2 {
        /**
         * The class is called NavTabJavis2, while the namespace string is NavTabJarvis2.
         */
        private static final String NAMESPACE = "NavTabJarvis2";
        /**
         * Separate from Launcher.NavTabImpression: the namespace, the name pattern and the fourth
         * argument all differ.
         */
        public static final GroupedMetricDef NavTabImpressionJ2 = new GroupedMetricDef(NAMESPACE, "NavTabImpressionJ2:%1$s", "NavTabImpressionJ2", "7n9o5tvq", "7gxq/2/02330460");

        //Nav item load time Javis2
        public static final GroupedMetricDef NavItemLoadTimeJ2 = new GroupedMetricDef(NAMESPACE, "NavItemLoadTimeJ2:%1$s", "NavItemLoadTimeJ2", "7n9o5tvq", "o0id/2/02330460");
        /**
         * Three nav item identifiers kept alongside the J2 metrics; they are plain strings, not
         * metric definitions.
         */
        public static final String[] NAV_ITEMS_FOR_DURATION = {"KT_NAV_MENU_HOME", "l_app_overflow_nav_scenenode_id", "l_settings"};
    }

    /**
     * Class that defines constants for metrics used by the Launcher.
     */
    public static final class SubscriptionWebView {
        /**
         * The namespace string is SubscriptionWebView2; every definition here, including the last
         * one that writes the namespace as a literal, passes the same trailing arguments.
         */
        private static final String NAMESPACE = "SubscriptionWebView2";

        public static final MetricDef SubscriptionPVDEInvokedCount = new MetricDef(NAMESPACE, "subscriptionPVDEInvokedCount", "7n9o5tvq", "iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDESignupCount = new MetricDef(NAMESPACE, "subscriptionPVDESignupCount", "7n9o5tvq", "iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDECancelledCount = new MetricDef(NAMESPACE, "subscriptionPVDECancelledCount", "7n9o5tvq", "iqvs/2/04330400");
        public static final MetricDef SubscriptionPVDESignUpDuration = new MetricDef(NAMESPACE, "subscriptionPVDESignUpDuration", "7n9o5tvq", "iqvs/2/04330400");

        public static final MetricDef SubscriptionWebViewSignUpDuration = new MetricDef("SubscriptionWebView2","subscriptionWebViewSignUpDuration","7n9o5tvq","iqvs/2/04330400");
    }

    /**
     * A single grouped definition in upper snake case, built with the four-argument form and the
     * pattern VisibilityTimeout:%1$s.
     */
    public static final class VisibilityOrchestration {

        private static final String NAMESPACE = "VisibilityOrchestration";
        public static final GroupedMetricDef VISIBILITY_TIMEOUT = new GroupedMetricDef(NAMESPACE, "VisibilityTimeout:%1$s", "7n9o5tvq", "hb67/2/02330400");
    }

    /**
     * Two latency definitions and a no-items counter that pass the same trailing arguments;
     * NoYacItemsFound differs in both name and namespace from HomeUnavailable.NoYacItems and
     * BurtonOfflineMode.BurtonNoYacItems.
     */
    public static final class YACRow {
        private static final String NAMESPACE = "YACRow";

        public static final MetricDef MoveToFrontLatency = new MetricDef(NAMESPACE, "MoveToFrontLatency", "7n9o5tvq","l5q5/2/03330460");
        public static final MetricDef RemoveFromListLatency = new MetricDef(NAMESPACE, "RemoveFromListLatency", "7n9o5tvq","l5q5/2/03330460");
        public static final MetricDef NoYacItemsFound = new MetricDef(NAMESPACE, "NoYacItemsFound", "7n9o5tvq","l5q5/2/03330460");
    }

    /**
     * Plain counters sit beside grouped WithType and ModeScreenShown patterns; every name carries
     * a Burton prefix, which keeps them apart from the HomeUnavailable names they resemble.
     */
    public static final class BurtonOfflineMode {
        public static final MetricDef BurtonNetworkSettingsClicked = new MetricDef("BurtonOfflineMode", "BurtonNetworkSettingsClicked", null, null);
        public static final GroupedMetricDef BurtonOfflineModeScreenShown = new GroupedMetricDef("BurtonOfflineMode", "BurtonOfflineModeScreenShown:%1$s", null, null);
        public static final MetricDef BurtonOfflineScreenShown = new MetricDef("BurtonOfflineMode", "BurtonOfflineScreenShown", null, null);
        public static final MetricDef BurtonNoYacItems = new MetricDef("BurtonOfflineMode", "BurtonNoYacItems", null, null);
        public static final MetricDef BurtonRetryButtonClicked = new MetricDef("BurtonOfflineMode", "BurtonRetryButtonClicked", null, null);
        public static final GroupedMetricDef BurtonRetryButtonClickedWithType = new GroupedMetricDef("BurtonOfflineMode", "BurtonRetryButtonClickedWithType:%1$s", null, null);
        public static final MetricDef BurtonRetryScreenShown = new MetricDef("BurtonOfflineMode", "BurtonRetryScreenShown", null, null);
        public static final GroupedMetricDef BurtonRetryScreenShownWithType = new GroupedMetricDef("BurtonOfflineMode", "BurtonRetryScreenShownWithType:%1$s", null, null);
    }

    /**
     * Three grouped patterns, each taking one %1$s value, under the ComradePoke namespace, which
     * is separate from the Comrade group's ComradeV2.
     */
    public static final class ComradePoke {
        public static final GroupedMetricDef PackagePoke = new GroupedMetricDef("ComradePoke", "PackagePoke:%1$s", null, null);
        public static final GroupedMetricDef PackagePokeNoRespond = new GroupedMetricDef("ComradePoke", "PackagePokeNoRespond:%1$s", null, null);
        public static final GroupedMetricDef PackagePokeNotNeeded = new GroupedMetricDef("ComradePoke", "PackagePokeNotNeeded:%1$s", null, null);
    }

    /**
     * Twelve definitions in three families, OldFR, BurtonFR and ComposeFR; each family has
     * AutoFocused and ManualFocused counters plus a focus-duration metric for each kind of focus.
     */
    public static final class FeaturedRotatorInFocus {
        public static final MetricDef OldFRAutoFocused = new MetricDef("FeaturedRotatorInFocus", "OldFRAutoFocused", null, null);
        public static final MetricDef OldFRFocusDurationForAutoFocus = new MetricDef("FeaturedRotatorInFocus", "OldFRFocusDurationForAutoFocus", null, null);
        public static final MetricDef OldFRFocusDurationForManualFocus = new MetricDef("FeaturedRotatorInFocus", "OldFRFocusDurationForManualFocus", null, null);
        public static final MetricDef OldFRManualFocused = new MetricDef("FeaturedRotatorInFocus", "OldFRManualFocused", null, null);
        public static final MetricDef BurtonFRAutoFocused = new MetricDef("FeaturedRotatorInFocus", "BurtonFRAutoFocused", null, null);
        public static final MetricDef BurtonFRFocusDurationForAutoFocus = new MetricDef("FeaturedRotatorInFocus", "BurtonFRFocusDurationForAutoFocus", null, null);
        public static final MetricDef BurtonFRFocusDurationForManualFocus = new MetricDef("FeaturedRotatorInFocus", "BurtonFRFocusDurationForManualFocus", null, null);
        public static final MetricDef BurtonFRManualFocused = new MetricDef("FeaturedRotatorInFocus", "BurtonFRManualFocused", null, null);
        public static final MetricDef ComposeFRAutoFocused = new MetricDef("FeaturedRotatorInFocus", "ComposeFRAutoFocused", null, null);
        public static final MetricDef ComposeFRFocusDurationForAutoFocus = new MetricDef("FeaturedRotatorInFocus", "ComposeFRFocusDurationForAutoFocus", null, null);
        public static final MetricDef ComposeFRFocusDurationForManualFocus = new MetricDef("FeaturedRotatorInFocus", "ComposeFRFocusDurationForManualFocus", null, null);
        public static final MetricDef ComposeFRManualFocused = new MetricDef("FeaturedRotatorInFocus", "ComposeFRManualFocused", null, null);
    }

    /**
     * One plain counter and seven WithType grouped patterns; no name here repeats one from
     * HomeUnavailable, and the namespace differs.
     */
    public static final class HomeUnavailableJ2V2 {
        public static final MetricDef ServerErrorScreenCount = new MetricDef("HomeUnavailableJ2V2", "ServerErrorScreenCount", null, null);
        public static final GroupedMetricDef ActiveRetryInRetryErrorScreensWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "ActiveRetryInRetryErrorScreensWithType:%1$s", null, null);
        public static final GroupedMetricDef NoConnectionHelpButtonClickedWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "NoConnectionHelpButtonClickedWithType:%1$s", null, null);
        public static final GroupedMetricDef NoConnectionHelpScreenShownWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "NoConnectionHelpScreenShownWithType:%1$s", null, null);
        public static final GroupedMetricDef RetryFailedRestartButtonClickedWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "RetryFailedRestartButtonClickedWithType:%1$s", null, null);
        public static final GroupedMetricDef RetryFailedRestartScreenShownWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "RetryFailedRestartScreenShownWithType:%1$s", null, null);
        public static final GroupedMetricDef ServerErrorRetryButtonClickedWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "ServerErrorRetryButtonClickedWithType:%1$s", null, null);
        public static final GroupedMetricDef ServerErrorRetryScreenShownWithType = new GroupedMetricDef("HomeUnavailableJ2V2", "ServerErrorRetryScreenShownWithType:%1$s", null, null);
    }

    /**
     * A null-token counter and two request-latency metrics, one for account tokens and one for
     * actor tokens.
     */
    public static final class MapAuthToken {
        public static final MetricDef AccountTokenNull = new MetricDef("MapAuthToken", "AccountTokenNull", null, null);
        public static final MetricDef AccountTokenRequestLatency = new MetricDef("MapAuthToken", "AccountTokenRequestLatency", null, null);
        public static final MetricDef ActorTokenRequestLatency = new MetricDef("MapAuthToken", "ActorTokenRequestLatency", null, null);
    }

    /**
     * Two counters, told apart only by the button named in each.
     */
    public static final class MenuButtonRemappingFeature {
        public static final MetricDef InvokeFromCenterLongPressButton = new MetricDef("MenuButtonRemappingFeature", "InvokeFromCenterLongPressButton", null, null);
        public static final MetricDef InvokeFromHamburgerButton = new MetricDef("MenuButtonRemappingFeature", "InvokeFromHamburgerButton", null, null);
    }

    /**
     * Three definitions whose names all end in T1; this group defines no C counterpart.
     */
    public static final class OfflineScreenV2 {
        public static final MetricDef OfflineNsaButtonClickedT1 = new MetricDef("OfflineScreenV2", "OfflineNsaButtonClickedT1", null, null);
        public static final MetricDef OfflineSettingsButtonClickedT1 = new MetricDef("OfflineScreenV2", "OfflineSettingsButtonClickedT1", null, null);
        public static final MetricDef OfflineShownT1 = new MetricDef("OfflineScreenV2", "OfflineShownT1", null, null);
    }

    /**
     * Six grouped patterns, each taking one %1$s value; the NoConnectionHelp and
     * RetryFailedRestart names match HomeUnavailableJ2V2's without the WithType suffix, but the
     * namespace differs.
     */
    public static final class ServersUnreachableScreenV2 {
        public static final GroupedMetricDef NetworkErrorRetryButtonClicked = new GroupedMetricDef("ServersUnreachableScreenV2", "NetworkErrorRetryButtonClicked:%1$s", null, null);
        public static final GroupedMetricDef NetworkErrorRetryScreenShown = new GroupedMetricDef("ServersUnreachableScreenV2", "NetworkErrorRetryScreenShown:%1$s", null, null);
        public static final GroupedMetricDef NoConnectionHelpButtonClicked = new GroupedMetricDef("ServersUnreachableScreenV2", "NoConnectionHelpButtonClicked:%1$s", null, null);
        public static final GroupedMetricDef NoConnectionHelpScreenShown = new GroupedMetricDef("ServersUnreachableScreenV2", "NoConnectionHelpScreenShown:%1$s", null, null);
        public static final GroupedMetricDef RetryFailedRestartButtonClicked = new GroupedMetricDef("ServersUnreachableScreenV2", "RetryFailedRestartButtonClicked:%1$s", null, null);
        public static final GroupedMetricDef RetryFailedRestartScreenShown = new GroupedMetricDef("ServersUnreachableScreenV2", "RetryFailedRestartScreenShown:%1$s", null, null);
    }

    /**
     * Two error counters, a processing-time metric and a request counter.
     */
    public static final class SkillConnection {
        public static final MetricDef InvalidUriCount = new MetricDef("SkillConnection", "InvalidUriCount", null, null);
        public static final MetricDef MissingParamsCount = new MetricDef("SkillConnection", "MissingParamsCount", null, null);
        public static final MetricDef RequestProcessingTime = new MetricDef("SkillConnection", "RequestProcessingTime", null, null);
        public static final MetricDef SkillConnectionRequestCount = new MetricDef("SkillConnection", "SkillConnectionRequestCount", null, null);
    }

    /**
     * Only the timeout definition sets the COUNT unit; the shown-time definition does not call
     * withUnit.
     */
    public static final class AppLoadingTransition {
        public static final MetricDef AppLoadingTransitionShownTime = new MetricDef("AppLoadingTransition", "AppLoadingTransitionShownTime", null, null);
        public static final MetricDef AppLoadingTransitionTimeout = new MetricDef("AppLoadingTransition", "AppLoadingTransitionTimeout", null, null).withUnit(MetricDef.Unit.COUNT);
    }

    /**
     * A single rate metric with the COUNT unit, in a namespace of its own apart from
     * ContinueWatchingRow.
     */
    public static final class ContinueWatchingRow2 {
        public static final MetricDef SuccessfulItemInsertInDatabaseRate = new MetricDef("ContinueWatchingRow2", "SuccessfulItemInsertInDatabaseRate", null, null).withUnit(MetricDef.Unit.COUNT);
    }

    /**
     * Three failure counters: one for a null return and one for each of two exception kinds.
     */
    public static final class DCSIssues {
        public static final MetricDef DCSReturnsNull = new MetricDef("DCSIssues", "DCSReturnsNull", null, null);
        public static final MetricDef DCSThrowUnboundServiceException = new MetricDef("DCSIssues", "DCSThrowUnboundServiceException", null, null);
        public static final MetricDef DCSThrowUnknownException = new MetricDef("DCSIssues", "DCSThrowUnknownException", null, null);
    }
}
