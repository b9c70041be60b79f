package com.amazon.tv.launcher.metrics;

import com.amazon.tv.metrics.GroupedMetricDef;
import com.amazon.tv.metrics.MetricDef;
import com.amazon.tv.metrics.MetricsUtil;

/**
 * A class for defining metrics
 */
public class LauncherMetrics {

    /**
     * Each nested class groups definitions under one SOURCE_NAME. The second constructor argument,
     * not the field name, is the name reported. Grouped definitions hold a format pattern whose
     * %n$s placeholders are filled per call.
     */
    public static class AivPlaybackEvent {
        public final static String SOURCE_NAME = "AivPlaybackEvent";

        /**
         * With the argument "x", this pattern yields "aivPlaybackEventSuccess:x".
         */
        public final static GroupedMetricDef AivPlaybackEventSuccess = new GroupedMetricDef(
                SOURCE_NAME, "aivPlaybackEventSuccess:%1$s");

        public final static GroupedMetricDef AivPlaybackEventFailure = new GroupedMetricDef(
                SOURCE_NAME, "aivPlaybackEventFailure:%1$s");
    }

    public static class UserLocationRetrievalEvent {
        public final static String SOURCE_NAME = "UserLocationRetrievalEvent";

        /**
         * Takes two arguments in order, country then marketplace. Passing them swapped swaps the
         * labels in the resulting name.
         */
        public final static GroupedMetricDef UserLocationRetrievalSuccess = new GroupedMetricDef(
                SOURCE_NAME, "userLocationRetrievalSuccess_country:%1$s_marketplace:%2$s");

        public final static GroupedMetricDef UserLocationRetrievalFailure = new GroupedMetricDef(
                SOURCE_NAME, "userLocationRetrievalFailure:%1$s");
    }

    public static class ContinuousPlayback {
        public final static String SOURCE_NAME = "ContinuousPlayback";

        /**
         * Success is a single counter, while the failure variants below carry a reason in their
         * names.
         */
        public final static MetricDef PurchaseDialogSuccess = new MetricDef(
                SOURCE_NAME, "purchaseDialogSuccess");

        public final static GroupedMetricDef PurchaseDialogFailure = new GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogFailure:%1$s");

        public final static GroupedMetricDef PurchaseDialogFetchFailure = new GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogFetchFailure:%1$s");

        public final static MetricDef PurchaseDialogSeasonPlaybackSuccess = new MetricDef(
                SOURCE_NAME, "purchaseDialogSeasonPlaybackSuccess");

        public final static GroupedMetricDef PurchaseDialogSeasonPlaybackFailure = new GroupedMetricDef(
                SOURCE_NAME, "purchaseDialogSeasonPlaybackFailure:%1$s");

        public final static MetricDef PurchaseDialogPreloadDuration = new MetricDef(
                SOURCE_NAME, "purchaseDialogPreloadDuration");

    }

    public static class Cms {
        public final static String SOURCE_NAME = "Cms";

        public final static MetricDef LocalMusicSearchTime = new MetricDef(
                SOURCE_NAME, "localMusicSearchTime");
    }

    public static class ImageManagement {
        public final static String SOURCE_NAME = "ImageManagement";

        public final static MetricDef ImageDownloadTime = new MetricDef(
                SOURCE_NAME, "imageDownloadTime");
    }

    public static class Prime {
        public final static String SOURCE_NAME = "Prime";

        public final static MetricDef HasPrimeAccountCallCount = new MetricDef(
                SOURCE_NAME, "hasPrimeAccountCallCount");

        public final static MetricDef HasPrimeAccountErrorCount = new MetricDef(
                SOURCE_NAME, "hasPrimeAccountErrorCount");

        public final static MetricDef HasPrimeAccountTrueCount = new MetricDef(
                SOURCE_NAME, "hasPrimeAccountTrueCount");

        public final static MetricDef HasPrimeAccountFalseCount = new MetricDef(
                SOURCE_NAME, "hasPrimeAccountFalseCount");
    }

    public static class Content {
        public final static String SOURCE_NAME = "Content";

        /**
         * The unsplit total. VideoPlaybackCountByProvider is a separate definition that puts the
         * provider in its name.
         */
        public final static MetricDef VideoPlaybackCount = new MetricDef(
                SOURCE_NAME, "VideoPlaybackCount");

        public final static GroupedMetricDef VideoPlaybackCountByProvider = new GroupedMetricDef(
                SOURCE_NAME, "VideoPlaybackCount_provider:%1$s");

        public final static GroupedMetricDef WhisperCacheHitByProvider = new GroupedMetricDef(
                SOURCE_NAME, "WhisperCacheHit_provider:%1$s");

        /**
         * The field is WhisperCacheTimer but the reported name is "WhisperCacheTime".
         */
        public final static MetricDef WhisperCacheTimer = new MetricDef(SOURCE_NAME, "WhisperCacheTime");

        /** Time taken to tear down cache **/
        public final static MetricDef WhisperCacheTearDownTime = new MetricDef(
                SOURCE_NAME, "WhisperCacheTearDownTime");

        public final static GroupedMetricDef VideoPlaybackLocation = new GroupedMetricDef(
                SOURCE_NAME, "VideoPlaybackLocation:%1$s");

        //example metric: PurchaseError_provider:AV_msg:Nomoney
        public final static GroupedMetricDef PurchaseError = new GroupedMetricDef(
                SOURCE_NAME, "PurchaseError_provider:%1$s_msg:%2$s");

        /**
         * These three share the "_location:%1$s" suffix, so one location value splits each of them
         * the same way.
         */
        public final static GroupedMetricDef DetailPageAfter1DDwell = new GroupedMetricDef(
                SOURCE_NAME, "DetailPageAfter1DDwell_location:%1$s");

        public final static GroupedMetricDef PlayAfter1DDwell = new GroupedMetricDef(
                SOURCE_NAME, "PlayAfter1DDwell_location:%1$s");

        public final static GroupedMetricDef TrailerAfter1DDwell = new GroupedMetricDef(
                SOURCE_NAME, "TrailerAfter1DDwell_location:%1$s");

    }

    public static class SearchResults {
        public final static String SOURCE_NAME = "SearchResults";

        public final static MetricDef RequestFailureCount = new MetricDef(
                SOURCE_NAME, "SearchRequestFailureCount");

        /**
         * There is no separator before the placeholder, so a code of 200 yields
         * "SearchMbResultCode200".
         */
        public final static GroupedMetricDef RequestCountByReturnCode = new GroupedMetricDef(
                SOURCE_NAME, "SearchMbResultCode%1$s");

        public final static MetricDef SearchResultsEmpty = new MetricDef(
                 SOURCE_NAME, "SearchResultsEmpty");

        /**
         * The argument is appended straight after "SearchResultsEmpty", so each distinct value
         * becomes its own metric name.
         */
        public final static GroupedMetricDef SearchResultsEmptyForQuery = new GroupedMetricDef(
                 SOURCE_NAME, "SearchResultsEmpty%1$s");

        public final static MetricDef SelectedSuggestionPreloadTime = new MetricDef(
                SOURCE_NAME, "SelectedSuggestionPreloadTime");

        public final static MetricDef SelectedSuggestionPreloadFailure = new MetricDef(
                SOURCE_NAME, "SelectedSuggestionPreloadFailure");

        public final static MetricDef SuggestionsPreloadFailure = new MetricDef(
                SOURCE_NAME, "SuggestionsPreloadFailure");

        public final static MetricDef SuggestionsPreloadTime = new MetricDef(
                SOURCE_NAME, "SuggestionsPreloadTime");

        /**
         * %1$d accepts only integral arguments, unlike the %1$s patterns around it. For example, 7
         * yields "UnsupportedCategory7".
         */
        public final static GroupedMetricDef UnsupportedCategory = new GroupedMetricDef(
                SOURCE_NAME, "UnsupportedCategory%1$d");

        public final static GroupedMetricDef SearchResultClickIndex = new GroupedMetricDef(
                SOURCE_NAME, "SearchResultClickIndex%1$s");

        public final static GroupedMetricDef ShowResults = new GroupedMetricDef(
                SOURCE_NAME, "ResultsShown_source:%1$s");

        public final static GroupedMetricDef ShowResultsInitial = new GroupedMetricDef(
                SOURCE_NAME, "ResultsShownInitial_source:%1$s");

        public final static GroupedMetricDef ResultSelected = new GroupedMetricDef(
                SOURCE_NAME, "ResultSelected_source:%1$s");

        public final static GroupedMetricDef ResultSelectedInitial = new GroupedMetricDef (
                SOURCE_NAME, "ResultSelectedInitial_source:%1$s");

        /**
         * Extends the ResultSelected pattern with a position, so the two names never coincide.
         * ("home", 3) gives "ResultSelected_source:home_position:3".
         */
        public final static GroupedMetricDef ResultSelectedPosition = new GroupedMetricDef(
                SOURCE_NAME, "ResultSelected_source:%1$s_position:%2$s");

        /**
         * Same two-argument order as ResultSelectedPosition: source first, then position.
         */
        public final static GroupedMetricDef ResultSelectedInitialPosition = new GroupedMetricDef (
                SOURCE_NAME, "ResultSelectedInitial_source:%1$s_position:%2$s");

        public final static GroupedMetricDef LocalCategoryShownFirst = new GroupedMetricDef(
                SOURCE_NAME, "LocalCategoryShownFirst:%1$s");

        public final static GroupedMetricDef ServerCategoryShownAfterTimeOut = new GroupedMetricDef(
                SOURCE_NAME, "ServerCategoryShownAfterTimeOut:%1$s");

        public final static GroupedMetricDef ServerRecommendedCategory = new GroupedMetricDef(
                SOURCE_NAME, "ServerRecommendedCategory:%1$s");

        public final static GroupedMetricDef CategoryUserSeesFirst = new GroupedMetricDef(
                SOURCE_NAME, "CategoryUserSeesFirst:%1$s");


    }

    public static class SuggestSearch {
        /**
         * The source name is "SearchView", not the class name, and these counters report under it.
         */
        public final static String SOURCE_NAME = "SearchView";

        public final static MetricDef NoSuggestionsCount = new MetricDef(
            SOURCE_NAME, "NoDisambiguationResults");

        public final static MetricDef RequestCount = new MetricDef(
            SOURCE_NAME, "DisambiguationShown");

        public final static MetricDef SuggestionSelectedCount = new MetricDef(
            SOURCE_NAME, "DisambiguationSelected");
    }

    public static class VoiceSearch {
        public final static String VOICE_SOURCE_NAME = "VoiceSearchTask";

        public final static MetricDef REQUEST_COUNT = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestCount");

        public final static MetricDef REQUEST_SUCCESS_COUNT = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestSuccessCount");

        public final static MetricDef REQUEST_FAILURE_COUNT = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestFailureCount");

        public final static GroupedMetricDef REQUEST_FAILURE_BY_TYPE = new GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchFailType%1$s");

        public final static GroupedMetricDef INPUT_FAILURE_BY_TYPE = new GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchInputFailType%1$s");

        public final static MetricDef INTERRUPT_EXCEPTION_COUNT = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchInterruptException");

        public final static MetricDef EXECUTION_EXCEPTION_COUNT = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchExecutionException");

        /**
         * Same unseparated form as the SearchResults return-code metric, but under a different
         * source, so the two sets of codes stay apart.
         */
        public final static GroupedMetricDef RESULT_COUNT_BY_RETURN_CODE= new GroupedMetricDef(
            VOICE_SOURCE_NAME, "VsearchMbResultCode%1$s");

        public final static MetricDef REQUEST_LATENCY = new MetricDef(
            VOICE_SOURCE_NAME, "VsearchRequestLatency");

        public final static MetricDef RECORDING_TIME = new MetricDef(
            VOICE_SOURCE_NAME, "VRecordingTime");

        /**
         * Plain name strings, not definitions, so they carry no source name of their own.
         */
        public final static String VOICE_WAITING_FOR_RESULTS = "VVoiceWaitingResultsTime";
        public final static String TEXT_WAITING_FOR_RESULTS = "VTextWaitingResultsTime";

        public final static MetricDef BUTTON_PRESS_TO_SLIDE_DOWN = new MetricDef(
            VOICE_SOURCE_NAME, "VButtonPressToSlideTime");

        public final static MetricDef BUTTON_PRESS_TO_LISTEN = new MetricDef(
            VOICE_SOURCE_NAME, "VButtonPressToListenTime");

    }

    public static class MB {
        /**
         * Private here, unlike most groups, so this source name is reachable only through the
         * definitions below.
         */
        private final static String SOURCE_NAME = "MbMetrics";

        public final static MetricDef HomescreenPreloadTime = new MetricDef(
                SOURCE_NAME, "HomeScreenPreloadTime");

        public final static MetricDef HomescreenPreloadScreenFailure = new MetricDef(
                SOURCE_NAME, "HomeScreenPreloadScreenFailure");

        public final static GroupedMetricDef DetailsActivityPreloadTimeByType = new GroupedMetricDef(
                SOURCE_NAME, "DetailsActivityPreloadTime_type:%1$s");

        public final static GroupedMetricDef DetailsActivityPreloadByType = new GroupedMetricDef(
                SOURCE_NAME, "DetailsActivityPreload_type:%1$s_bucket:%2$s");

        public final static MetricDef DetailsActivityPreloadFailure = new MetricDef(
                SOURCE_NAME, "DetailsActivityPreloadFailure");

        public final static MetricDef PreemptivePreloadTime = new MetricDef(
                SOURCE_NAME, "PreemptivePreloadTime");

        public final static MetricDef PreemptivePreloadRequestCount = new MetricDef(
                SOURCE_NAME, "PreemptivePreloadRequestCount");

        public final static MetricDef PreemptivePreloadHitCount = new MetricDef(
                SOURCE_NAME, "PreemptivePreloadHitCount");

        public final static MetricDef PreemptivePreloadScreenFailure = new MetricDef(
                SOURCE_NAME, "PreemptivePreloadScreenFailure");
    }

    public static class Ads {
        /**
         * Private, as in MB; only these definitions expose the source name.
         */
        private final static String SOURCE_NAME = "AdsMetrics";

        //preloading
        public final static MetricDef PreloadAdsAttempt =
         new MetricDef(SOURCE_NAME, "preloadAdsAttemptCounter");

        public final static MetricDef PreloadAdsFailure =
         new MetricDef(SOURCE_NAME, "preloadAdsFailureCounter");

        //getting ad
        public final static MetricDef GetAdAttempt = new MetricDef(SOURCE_NAME, "getAdAttemptCounter");

        public final static MetricDef GetAdSuccess = new MetricDef(SOURCE_NAME, "getAdSuccessCounter");

        public final static MetricDef GetAdFailure = new MetricDef(SOURCE_NAME, "getAdFailureCounter");

        //reporting ad
        public final static MetricDef ReportClickAttempt =
         new MetricDef(SOURCE_NAME, "reportClickAttemptCounter");

        public final static MetricDef ReportClickFailure =
         new MetricDef(SOURCE_NAME, "reportClickFailureCounter");

        public final static MetricDef ReportImpressionAttempt =
         new MetricDef(SOURCE_NAME, "reportImpressionAttemptCounter");

        public final static MetricDef ReportImpressionFailure =
         new MetricDef(SOURCE_NAME, "reportImpressionFailureCounter");

        public final static MetricDef StaticImageAdClickAttempt =
                new MetricDef(SOURCE_NAME, "staticImageAdClickAttempt");

        public final static GroupedMetricDef StaticImageAdClickFail =
                new GroupedMetricDef(SOURCE_NAME, "staticImageAdClickFail:%1$s");
    }

    public static class Launcher {
        public final static String SOURCE_NAME = "Launcher";

        public final static MetricDef Startup = new MetricDef(SOURCE_NAME, "Startup");

        /**
         * One name per focused item, such as "Focus_Item:x" for the argument "x".
         */
        public final static GroupedMetricDef GlobalNavFocusChange =
            new GroupedMetricDef(SOURCE_NAME, "Focus_Item:%1$s");

        public final static MetricDef UserViewTimeMovieDetails =
                new MetricDef(SOURCE_NAME, "userViewTime_MovieDetails");

        public final static MetricDef UserViewTimeTvDetails =
                new MetricDef(SOURCE_NAME, "userViewTime_TvDetails");

        public final static MetricDef UserTimeToPlayMovieDetails =
                new MetricDef(SOURCE_NAME, "userTimeToPlay_MovieDetails");

        public final static MetricDef UserTimeToPlayTvDetails =
                new MetricDef(SOURCE_NAME, "userTimeToPlay_TvDetails");

        public final static MetricDef UserIdleTimeToPlayTvDetails =
                new MetricDef(SOURCE_NAME, "userIdleTimeToPlay_TvDetails");

        public final static MetricDef NextUpInEpisodeList =
                new MetricDef(SOURCE_NAME, "nextUpInEpisodeList_TvDetails");

        public final static MetricDef NextUpNotInEpisodeList =
                new MetricDef(SOURCE_NAME, "nextUpNotInEpisodeList_TvDetails");

        public final static MetricDef ApplicationCreate = new MetricDef(SOURCE_NAME, "applicationOnCreateTime");

        /**
         * Local Search duration
         */
        public final static GroupedMetricDef LocalSearchTimeToFinish = new GroupedMetricDef(SOURCE_NAME,
            "LocalSearchType:%1$s");

        /**
         * Per-process counterpart of ApplicationCreate, reported under its own name with a
         * "_process:" suffix.
         */
        public final static GroupedMetricDef ApplicationCreateByProcess = new GroupedMetricDef(SOURCE_NAME,
                "applicationOnCreateTime_process:%1$s");
    }

    public static class SpecialOffers {
        public static final String SOURCE_NAME = "SpecialOffers";

        public final static MetricDef ksoTrackingUrlFailure =
              new MetricDef(SOURCE_NAME, "ksoTrackingUrlFailure");

        public final static MetricDef ksoTrackingUrlSent =
              new MetricDef(SOURCE_NAME, "ksoTrackingUrlSent");

        public final static GroupedMetricDef ksoTrackingUrlSentResponse =
                    new GroupedMetricDef(SOURCE_NAME, "ksoTrackingUrlSent_Response:$2$d");

        public final static MetricDef SpecialOffersChannelEmpty =
                    new MetricDef(SOURCE_NAME, "SpecialOffersChannelEmpty");
    }

    public static class Smartlist {
        public static final String SOURCE_NAME = "Smartlist";

        public final static MetricDef AddedToWatchlist =
            new MetricDef(SOURCE_NAME, "addedToWatchlist");

        public final static MetricDef RemovedFromWatchlist =
            new MetricDef(SOURCE_NAME, "removedFromWatchlist");

        public final static GroupedMetricDef addToSmartlistResponse =
            new GroupedMetricDef(SOURCE_NAME, "addToSmartlist_Response:%1$s");

        public final static GroupedMetricDef removeFromSmartlistResponse =
            new GroupedMetricDef(SOURCE_NAME, "removeFromSmartlist_Response:%1$s");
    }

    /**
     * Locations used as values in metric names. The raw strings need not match the constant names;
     * for example, VIDEO_LIBRARY is "yvl" and CAST_MOVIE_LIST is "cast_title_list".
     */
    public enum MetricLocation {
        HOME_1D("home_1d"),
        HOME_RECENCY("home_recency"),
        MOVIE_1D("movie_1d"),
        TV_1D("tv_1d"),
        PRIME_1D("prime_1d"),
        SEARCH_RESULTS("search"),
        MOVIE_DETAIL("movie_detail"),
        TV_DETAIL_EPISODES("tv_detail_episodes"),
        TV_DETAIL_CAW("tv_detail_caw"),
        WATCHLIST("watchlist"),
        VIDEO_LIBRARY("yvl"),
        CAST_DETAIL("cast_detail"),
        CAST_MOVIE_LIST("cast_title_list"),
        COMRADE_PURCHASE_ACTIVITY("comrade_purchase_activity");

        /**
         * Cleaned once when the enum is loaded, and returned for null locations.
         */
        private static final String UNKNOWN_LOC = MetricsUtil.cleanStringForMetricName("unknown");

        private final String mRawString;
        /**
         * Not final, because it is filled on the first getCleanedString call for this constant and
         * reused after that.
         */
        private String mCleanedString;

        private MetricLocation(String metricString) {
            mRawString = metricString;
        }

        /**
         * Accepts null and returns the cleaned "unknown" instead of throwing.
         */
        public static String getCleanedString(MetricLocation location) {
            if (location == null) {
                return UNKNOWN_LOC;
            } else {
                // The raw string is cleaned only once per constant; later calls return the stored
                // result.
                if (location.mCleanedString == null) {
                    location.mCleanedString = MetricsUtil.cleanStringForMetricName(location.mRawString);
                }
                return location.mCleanedString;
            }
        }
    }

}
